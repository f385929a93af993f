package webcontent

import app.analytics.events.ScreenEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import web.injection.LegalDocument

class LegalDocumentEventsTest {
    @Test
    fun eachLegalDocumentOpensItsOwnScreenEvent() {
        assertEquals(ScreenEvent.PrivacyPolicyOpen, LegalDocumentEvents.screenEventFor(LegalDocument.PRIVACY_POLICY))
        assertEquals(ScreenEvent.TermsOfServiceOpen, LegalDocumentEvents.screenEventFor(LegalDocument.TERMS_OF_SERVICE))
    }
}
