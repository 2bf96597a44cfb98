/*
 * Checks that every int constant in R equals the ID the packaged resources return for the same
 * type and name.
 */
package com.velberia

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test fun everyHandKeptIdIsThePackagedOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        for (type in R::class.java.declaredClasses) for (field in type.declaredFields) {
            // Style fields write dots as underscores, so a field A_B is looked up as the style
            // A.B.
            val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
            assertEquals("${type.simpleName}/$name", field.getInt(null), context.resources.getIdentifier(name, type.simpleName, "com.velberia"))
        }
    }
}
