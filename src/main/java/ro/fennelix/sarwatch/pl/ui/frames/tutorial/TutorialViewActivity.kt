package ro.fennelix.sarwatch.pl.ui.frames.tutorial

import android.Manifest
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.github.paolorotolo.appintro.AppIntro2
import com.github.paolorotolo.appintro.AppIntroFragment

import ro.fennelix.sarwatch.R

/**
 * Intro slides that also ask for the permissions the app needs.
 */
class TutorialViewActivity : AppIntro2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSlideOverAnimation()

        // Skipping is turned off so the user always reaches the second slide, where the
        // permissions are requested.
        skipButtonEnabled = false

        // The first slide has an empty title and shows only the description and icon.
        addSlide(
            AppIntroFragment.newInstance(
                "",
                "sans-serif-condensed",
                getString(R.string.slide_intro_description),
                "sans-serif-condensed",
                R.drawable.ic_signal,
                resources.getColor(android.R.color.white),
                resources.getColor(android.R.color.black),
                resources.getColor(android.R.color.black)
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.slide_permissions_title),
                "sans-serif-condensed",
                getString(R.string.slide_permissions_description),
                "sans-serif-condensed",
                R.drawable.ic_gps,
                resources.getColor(android.R.color.white),
                resources.getColor(android.R.color.black),
                resources.getColor(android.R.color.black)
            )
        )

        // AppIntro asks when Next is pressed on the given slide (counted from 1): leaving slide 1
        // asks, and the answer moves on to slide 2. The last slide shows Done, never Next.
        askForPermissions(
            arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1
        )
    }

    /**
     * The library's default handling runs first; finish() then closes the intro after the last
     * slide.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        finish()
    }
}
