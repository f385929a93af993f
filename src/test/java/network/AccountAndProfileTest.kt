package network

import api.error.ServiceException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.logic.api.EmailRequest
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.RemoveBagDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.workout.data.model.DeletePushBody
import si.garratia.impactwrap.workout.data.model.RegisterPushBody

/**
 * The signed-in user as the backend sees them through the app's services: the bearer token names
 * them, their profile and gym round-trip through CloudFunctions, and the e-mail look-up
 * (GoogleCloudFunctions, on the stand-in for the googleapis host) knows them once they have called
 * the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountAndProfileTest {
    private val fixture = BackendFixture()
    private val functions get() = fixture.cloudFunctions

    @After
    fun tearDown() = fixture.close()

    @Test
    fun bearerTokenNamesTheUserAndTheEmailLookupKnowsThem(): Unit = runBlocking {
        val email = fixture.signUp()
        val me = functions.getUserInfo().userData
        assertEquals(fixture.auth.currentUser!!.uid, me.id)
        assertEquals(email, me.email)

        val google = NetworkModule().provideFirebaseService(fixture.serviceFactory, "cert")
        val known = google.fetchSignInMethodsForEmail("stand-in-key", EmailRequest(email.uppercase()))
        assertTrue(known.registered)
        assertEquals(listOf("password"), known.signinMethods)
        val unknown = google.fetchSignInMethodsForEmail("stand-in-key", EmailRequest("nobody@example.test"))
        assertFalse(unknown.registered)
        assertNull(unknown.signinMethods)
    }

    @Test
    fun profileEditsAndRemovalsRoundTrip(): Unit = runBlocking {
        fixture.signUp()
        val bag = UserBag(name = "Classic 30 kg", height = 120.0, weight = 30.0, diameter = 35.0, macAddress = "AA:BB:CC:DD:EE:FF")
        functions.postUserInfo(EditProfileDataRequest(firstName = "Ana", weight = 61.5, bag = bag))
        functions.postUserInfo(EditProfileDataRequest(screenName = "ana"))
        functions.getUserInfo().userData.let {
            assertEquals("Ana", it.firstName)
            assertEquals("ana", it.screenName)
            assertEquals(61.5, it.weight!!, 0.0)
            assertEquals("AA:BB:CC:DD:EE:FF", it.bag?.macAddress)
        }

        // The removal sends "bag": null explicitly (@SerializeNulls); fields it does not name stay.
        functions.removeUserBagInfo(RemoveBagDataRequest(null))
        functions.getUserInfo().userData.let {
            assertNull(it.bag)
            assertEquals("Ana", it.firstName)
        }
    }

    @Test
    fun joiningAndLeavingAGym(): Unit = runBlocking {
        fixture.signUp()
        assertNull(functions.getUserInfo().currentGym)

        functions.postJoinGym("gym-ljubljana")
        val gym = functions.getUserInfo().currentGym!!
        assertEquals("gym-ljubljana", gym.prisaVio.id)
        assertTrue(gym.memberData.isMemberApproved)
        assertEquals("approved", functions.getAvailableGyms().gyms.first { it.id == "gym-ljubljana" }.userJoinStatus)

        functions.leaveGym()
        assertNull(functions.getUserInfo().currentGym)
        try {
            functions.leaveGym()
            fail("leaving twice must fail")
        } catch (e: ServiceException) {
            // GymSelectionActivity and BrideVanRepository branch on these.
            assertEquals(409, e.code)
            assertEquals("USER_NOT_IN_GYM", e.errorCode)
            assertTrue(e.errorMessage.contains("User is not in gym"))
        }
    }

    @Test
    fun aGymThatApprovesMembersLeavesThemPending(): Unit = runBlocking {
        fixture.signUp()
        functions.postJoinGym("gym-maribor")
        assertFalse(functions.getUserInfo().currentGym!!.memberData.isMemberApproved)
        assertEquals("pending", functions.getAvailableGyms().gyms.first { it.id == "gym-maribor" }.userJoinStatus)
    }

    @Test
    fun pushRegistrationIsKeptPerDevice(): Unit = runBlocking {
        fixture.signUp()
        functions.registerPushToken(RegisterPushBody("device-1", "token-1"))
        val uid = fixture.auth.currentUser!!.uid
        assertEquals(mapOf("device-1" to "token-1"), fixture.server.pushRegistrations(uid))

        functions.deletePushToken(DeletePushBody("device-1"))
        assertTrue(fixture.server.pushRegistrations(uid).isEmpty())
        try {
            functions.deletePushToken(DeletePushBody("device-1"))
            fail("an unknown device cannot be removed")
        } catch (e: ServiceException) {
            assertEquals(404, e.code)
        }
    }
}
