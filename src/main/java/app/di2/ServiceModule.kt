/*
 * Binds both API interfaces for Dagger by asking the injected ServiceFactory to create an
 * implementation of each, passing an empty lambda as configuration.
 */
package app.di2

import app.workout4.CommentApi
import app.workout4.WorkoutApi
import dagger.Module
import dagger.Provides
import service.ServiceFactory

@Module
class ServiceModule {
    @Provides
    fun provideCommentApi(serviceFactory: ServiceFactory): CommentApi = serviceFactory.create(CommentApi::class.java) { }

    @Provides
    fun provideWorkoutApi(serviceFactory: ServiceFactory): WorkoutApi = serviceFactory.create(WorkoutApi::class.java) { }
}
