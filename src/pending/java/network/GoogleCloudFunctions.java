package network;

import pi.k_2;
import pi.o_2;
import pi.t_2;

import si.garratia.impactwrap.oneplatform.logic.api.EmailRequest;
import si.garratia.impactwrap.oneplatform.logic.api.SignInMethodsResponse;

public interface GoogleCloudFunctions {

    /**
     * The path is relative, so the target host depends on how this interface is bound. The fixed
     * name:value entries apply to every call.
     */
    @k_2({
            "x-android-package:si.garratia.impactwrap.oneplatform",
            "x-client-version:Android/Fallback/X21000001/FirebaseCore-Android",
    })
    @o_2("identitytoolkit/v3/relyingparty/createAuthUri")
    Object fetchSignInMethodsForEmail(
            @t_2("key") String key, @pi.a_2 EmailRequest req, eg.d_2<? super SignInMethodsResponse> continuation
    );
}
