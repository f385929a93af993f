/*
 * Maps a legal document type to its analytics screen event.
 */
package webcontent

import app.analytics.events.ScreenEvent
import web.injection.LegalDocument

/**
 * The screen event sent when a legal document is opened.
 */
object LegalDocumentEvents {
    /**
     * With no else branch, a new LegalDocument value stops compiling until it gets an event here.
     */
    fun screenEventFor(webViewType: LegalDocument): ScreenEvent = when (webViewType) {
        LegalDocument.PRIVACY_POLICY -> ScreenEvent.PrivacyPolicyOpen
        LegalDocument.TERMS_OF_SERVICE -> ScreenEvent.TermsOfServiceOpen
    }
}
