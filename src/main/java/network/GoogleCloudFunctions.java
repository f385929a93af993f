/*
 * Asks the Identity Toolkit createAuthUri endpoint which sign-in methods exist for an email. The
 * API key goes as the key query parameter and the email in a JSON body. Fixed headers identify the
 * Android client package and version on every call.
 */
package network;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import si.garratia.impactwrap.oneplatform.logic.api.EmailRequest;
import si.garratia.impactwrap.oneplatform.logic.api.SignInMethodsResponse;

public interface GoogleCloudFunctions {

    @Headers({
            "x-android-package:si.garratia.impactwrap.oneplatform",
            "x-client-version:Android/Fallback/X21000001/FirebaseCore-Android",
    })
    @POST("identitytoolkit/v3/relyingparty/createAuthUri")
    Object fetchSignInMethodsForEmail(
            @Query("key") String key, @retrofit2.http.Body EmailRequest req, kotlin.coroutines.Continuation<? super SignInMethodsResponse> continuation
    );
}
