/*
 * Turns a failed Retrofit response into a thrown exception. Hosts containing googleapis.com give a
 * GoogleApiException with the raw body text. Other hosts have the body parsed as BaseErrorBody
 * through Moshi, and that becomes a ServiceException.
 */
package network.errors

import api.error.ServiceException
import app.common.ResourceControlException
import com.squareup.moshi.Moshi
import errormapping.ErrorMapper
import googleapi.GoogleApiException
import javax.inject.Provider
import retrofit2.Response
import si.garratia.impactwrap.common.retrofit.errors.BaseErrorBody

class ErrorResponseMapper(
    private val moshi: Provider<Moshi>
) : ErrorMapper {
    override fun mapError(response: Response<*>, parentException: Exception): ResourceControlException {
        return if (response.raw().request.url.host.contains("googleapis.com")) {
            // Google API errors are passed on with the raw error body text
            throw GoogleApiException(response.errorBody()!!.string(), parentException)
        } else {
            // nullSafe lets a JSON null body parse to null, which requireNotNull then turns into
            // IllegalArgumentException.
            val error = requireNotNull(
                moshi.get().adapter(BaseErrorBody::class.java).nullSafe().fromJson(response.errorBody()!!.string())
            )
            // The message is errorCode if present, else message. If both are null, toString yields
            // the text "null".
            throw ServiceException(
                response.code(),
                (error.errorCode ?: error.message).toString(),
                error.error,
                parentException
            )
        }
    }
}
