package si.garratia.impactwrap.oneplatform.ui.healthconnect;

import android.app.Activity;
import android.os.Bundle;

import web.injection.LegalDocument;

import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity;

/**
 * Opens the app's privacy policy in the web view and closes itself right away.
 */
public final class HealthConnectPermissionsRationaleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy policy opens first and this activity then finishes, so it never stays on the
        // back stack behind the web view.
        startActivity(WebViewActivity.Factory.createIntent(this, LegalDocument.PRIVACY_POLICY));
        finish();
    }
}
