/*
 * Root component that joins app injection with entry points for the service and receiver
 * subcomponent builders; AppComponentBuilder creates it from an Application.
 */
package app.di;

import android.app.Application;

import app.inject.AppInjector;
import app.receiver.ReceiverSubcomponent;
import app.service.ServiceSubcomponent;

public interface AppComponent extends AppInjector, ServiceSubcomponent.BuilderEntryPoint, ReceiverSubcomponent.BuilderEntryPoint {
    interface AppComponentBuilder {
        public AppComponent create(Application application);
    }
}
