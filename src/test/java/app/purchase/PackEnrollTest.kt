package app.purchase

import api.error.ServiceException
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workoutpack.data.model.ClaimPackRequest
import si.garratia.impactwrap.workoutpack.data.model.PayerDataBodyModel

/**
 * Pack enrolment through PackEnrollApi: a free pack is joined at once, a paid one only with a
 * purchase, and a purchase made twice is "ALREADY_OWNED" (which PacksCacheManager counts as done).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackEnrollTest {
    private val fixture = BackendFixture()
    private val packs: PackEnrollApi by lazy { fixture.serviceFactory.create(PackEnrollApi::class.java) { } }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun freePackEnrolsAndCancels(): Unit = runBlocking {
        fixture.signUp()
        packs.enrollPack("pack-starter")
        expectError(409, "ALREADY_OWNED") { packs.enrollPack("pack-starter") }
        packs.cancelPackEnroll("pack-starter")
        expectError(404, "RESOURCE_NOT_FOUND") { packs.cancelPackEnroll("pack-starter") }
        packs.enrollPack("pack-starter")
    }

    @Test
    fun paidPackNeedsAPurchaseWithItsSku(): Unit = runBlocking {
        fixture.signUp()
        expectError(402, "PAYMENT_REQUIRED") { packs.enrollPack("pack-power") }
        expectError(400, "INVALID_SKU") {
            packs.claimAndEnrollPack("pack-power", PayerDataBodyModel(ClaimPackRequest("starter_pack", "tx-1")))
        }

        packs.claimAndEnrollPack("pack-power", PayerDataBodyModel(ClaimPackRequest("power_pack", "tx-1")))
        expectError(409, "ALREADY_OWNED") {
            packs.claimAndEnrollPack("pack-power", PayerDataBodyModel(ClaimPackRequest("power_pack", "tx-2")))
        }
        // Once bought, leaving and joining again needs no new purchase.
        packs.cancelPackEnroll("pack-power")
        packs.enrollPack("pack-power")
    }

    @Test
    fun purchasesBelongToTheBuyer(): Unit = runBlocking {
        fixture.signUp("buyer")
        packs.claimAndEnrollPack("pack-power", PayerDataBodyModel(ClaimPackRequest("power_pack", "tx-1")))
        fixture.signUp("other")
        expectError(402, "PAYMENT_REQUIRED") { packs.enrollPack("pack-power") }
    }

    private suspend fun expectError(code: Int, errorCode: String, call: suspend () -> Unit) {
        try {
            call()
            fail("expected $code $errorCode")
        } catch (e: ServiceException) {
            assertEquals(code, e.code)
            assertEquals(errorCode, e.errorCode)
        }
    }
}
