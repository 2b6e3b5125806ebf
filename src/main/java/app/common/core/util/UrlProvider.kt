package app.common.core.util

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation

/** Addresses of the app's web pages, taken from the setting string help_url. */
class UrlProvider private constructor() {
    fun getHelpUrl(): String = OSportApplciation.getContext().getString(R.string.help_url)

    companion object {
        val instance = UrlProvider()
    }
}
