/*
 * Builds the legal screens (licences, privacy policy and terms) from string resources. LegalTexts
 * reads resources through the composer's context and lays out a titled section with an optional
 * trailing block. The other objects feed it titles and bodies, several formatting the app name,
 * passed as source, into the text. LegalScreens.show wraps a screen number in a Scaffold and
 * passes it, with the app name, to LegalScreenContent.
 */
package unnamed

import com.project.prayerreminder.R

object LegalTexts {
    /**
     * Resolves through the composer's Context, so the text follows that context's locale and
     * configuration.
     */
    @JvmStatic fun string(id: Int, composer: UiComposer): String = composer.context.getString(id)

    /**
     * args are spread into getString's varargs. A format placeholder in the resource with no
     * matching entry makes formatting throw.
     */
    @JvmStatic
    fun formattedString(id: Int, args: Array<Any?>, composer: UiComposer): String =
        composer.context.getString(id, *args)

    /** A titled section: the title in the accent colour, the body under it. */
    fun section(
        title: Int,
        body: String,
        modifier: UiModifier,
        composer: UiComposer,
        extra: () -> Unit = {},
    ) {
        // Order inside the 8-spaced column: title in the accent colour, body in secondary text,
        // then extra, so caller content always sits below the body.
        val colors = ThemeAccess.colors(composer)
        val typography = ThemeAccess.typography(composer)
        Column(modifier, spacing = 8f) {
            Text(string(title, composer), color = colors.accent, style = typography.titleStyle)
            Text(body, color = colors.secondaryText, style = typography.bodyStyle)
            extra()
        }
    }

    @JvmStatic
    fun privacyDataSection(modifier: UiModifier, composer: UiComposer, flags: Int) {
        section(
            R.string.privacy_data_title,
            string(R.string.privacy_data_description, composer),
            modifier,
            composer,
        )
    }

    /**
     * source fills the description's placeholder and is also handed to the nested content block
     * shown under the body.
     */
    @JvmStatic
    fun termsAppSection(source: String, modifier: UiModifier, composer: UiComposer, flags: Int) {
        section(
            R.string.terms_app_title,
            formattedString(R.string.terms_app_description, arrayOf(source), composer),
            modifier,
            composer,
        ) {
            LegalScreenContent(6, source).invoke(VisibilityScope, composer, 0)
        }
    }
}

object UsageSections {
    @JvmStatic
    fun privacyUsage(modifier: UiModifier, composer: UiComposer, flags: Int) {
        LegalTexts.section(
            R.string.privacy_usage_title,
            LegalTexts.string(R.string.privacy_usage_description, composer),
            modifier,
            composer,
        )
    }

    @JvmStatic
    fun termsUsage(modifier: UiModifier, composer: UiComposer, flags: Int) {
        LegalTexts.section(
            R.string.terms_usage_title,
            LegalTexts.string(R.string.terms_usage_description, composer),
            modifier,
            composer,
        )
    }
}

/**
 * Shows an intro naming source, then one text per entry of the licence string array, in array
 * order. An empty array leaves only the intro.
 */
object LicenseList {
    @JvmStatic
    fun content(source: String, modifier: UiModifier, composer: UiComposer, flags: Int) {
        val colors = ThemeAccess.colors(composer)
        Column(modifier, spacing = 16f) {
            Text(
                LegalTexts.formattedString(R.string.licenses_intro, arrayOf(source), composer),
                color = colors.bodyText,
            )
            val licenses = composer.context.resources.getStringArray(R.array.open_source_licenses)
            for (license in licenses) {
                Text(license, color = colors.secondaryText)
            }
        }
    }
}

object PrivacyIntro {
    @JvmStatic
    fun content(source: String, modifier: UiModifier, composer: UiComposer, flags: Int) {
        Column(modifier) { LegalScreenContent(3, source).invoke(VisibilityScope, composer, 0) }
    }
}

/** The terms' introduction, then the acceptance of terms. */
object TermsIntro {
    @JvmStatic
    fun content(source: String, modifier: UiModifier, composer: UiComposer, flags: Int) {
        Column(modifier, spacing = 8f) {
            Text(
                LegalTexts.formattedString(R.string.terms_introduction, arrayOf(source), composer),
                color = ThemeAccess.colors(composer).bodyText,
                style = ThemeAccess.typography(composer).introStyle,
            )
            LegalScreenContent(4, source).invoke(VisibilityScope, composer, 0)
        }
    }
}

/** The service the app gives, then the limitation of liability. */
object TermsServiceSection {
    @JvmStatic
    fun content(source: String, modifier: UiModifier, composer: UiComposer, flags: Int) {
        LegalTexts.section(
            R.string.terms_service_title,
            LegalTexts.formattedString(
                R.string.terms_service_description,
                arrayOf(source),
                composer,
            ),
            modifier,
            composer,
        ) {
            LegalScreenContent(5, source).invoke(VisibilityScope, composer, 0)
        }
    }
}

/** The legal screens: licences (0), privacy policy (1) and terms (2), each in a Scaffold. */
object LegalScreens {
    /**
     * The numbers show expects; they are passed straight through to LegalScreenContent.
     */
    const val LICENSES = 0
    const val PRIVACY_POLICY = 1
    const val TERMS = 2

    fun show(screen: Int) {
        Scaffold { padding ->
            val composer = UiComposer.current!!
            LegalScreenContent(screen, LegalTexts.string(R.string.app_name, composer))
                .invoke(padding, composer, 0)
        }
    }
}
