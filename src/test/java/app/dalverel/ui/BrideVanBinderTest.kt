/*
 * Binds the session card of a gym session through BrideVanBinder.bindBrideVan and checks its texts
 * and visibilities. Both tests share the same gym and session data. They change only whether the
 * session is under way, which the caption follows, and whether it has a trainer, which the avatar,
 * initial and name rows follow.
 */
package app.dalverel.ui

import android.view.LayoutInflater
import android.view.View
import gym.GymSessionStrings
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.bridevan.model.SessionTrainerData
import si.garratia.impactwrap.usershared.data.PrisaVio
import ui.binding.SwipeRefreshBinding

/** The session card at the top of the session screens (BrideVanBinder). */
@RunWith(RobolectricTestRunner::class)
class BrideVanBinderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the id, name and color are set; every optional field is null.
     */
    private val gym = PrisaVio(
        id = "g1", name = "Bag Club", address = null, imageUrl = null, logoUrl = null, color = "#FF0000",
        latitude = null, longitude = null, rating = null, ratingsCount = null, trainingTypes = null,
        phoneNumber = null, gymUrl = null, facebook = null, twitter = null, instagram = null,
        userJoinStatus = null,
    )

    /**
     * The start lies two hours after the current time, so the session is in the future whenever
     * the test runs; its name becomes the card's subtitle.
     */
    private fun session(inProgress: Boolean, trainer: SessionTrainerData?) = BrideVanData(
        unpackedSessionId = null, name = "Morning rounds", localStartDate = LocalDateTime.now().plusHours(2),
        checkinId = "c1", canCheckin = true, inProgress = inProgress, sessionId = "s1", trainerData = trainer,
        checkinData = null, durationSeconds = 1800, sessionTypeString = "", media = null, tags = null,
        difficulty = null, description = null, workoutId = null,
    )

    private fun bound(inProgress: Boolean, trainer: SessionTrainerData?): SwipeRefreshBinding {
        // The binding is inflated with no parent and not attached, so bindBrideVan works on a
        // detached view tree.
        val binding = SwipeRefreshBinding.inflate(LayoutInflater.from(context), null, false)
        BrideVanBinder.bindBrideVan(binding, context, gym, session(inProgress, trainer))
        return binding
    }

    @Test
    fun aTrainerWithoutAPictureIsShownByTheInitialOfTheName() {
        // The trainer has a name but no image.
        val binding = bound(inProgress = false, trainer = SessionTrainerData(image = null, name = "Ana"))

        assertEquals("Morning rounds", binding.subtitleText.text.toString())
        // The session is not in progress and can be checked in to, so the caption invites the user
        // to join.
        assertEquals(context.getString(GymSessionStrings.entryJoinNow), binding.captionText.text.toString())
        assertEquals(View.VISIBLE, binding.avatar.visibility)
        assertEquals(View.VISIBLE, binding.titleText.visibility)
        // Without an image, the title shows the first letter of the trainer's name and the body
        // shows the full name.
        assertEquals("A", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.bodyText.visibility)
        assertEquals("Ana", binding.bodyText.text.toString())
    }

    @Test
    fun aSessionWithoutATrainerHidesTheTrainerAndSaysWhenItIsUnderWay() {
        // Without a trainer all three trainer rows are GONE, not merely empty, and an in-progress
        // session switches the caption.
        val binding = bound(inProgress = true, trainer = null)

        assertEquals(context.getString(GymSessionStrings.entryInProgress), binding.captionText.text.toString())
        assertEquals(View.GONE, binding.avatar.visibility)
        assertEquals(View.GONE, binding.titleText.visibility)
        assertEquals(View.GONE, binding.bodyText.visibility)
    }
}
