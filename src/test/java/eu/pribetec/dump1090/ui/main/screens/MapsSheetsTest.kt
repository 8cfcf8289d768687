/*
 * Renders MapsModalSheets directly with three view models built here, choosing the sheet through
 * the state that show sets. Each dismiss callback resets sheet to None, and the two settings
 * callbacks also save through their view model. The settings tests load from default shared
 * preferences, change values through the UI and compare the stored key set, so a save that wrote
 * an unchanged setting would add a key and fail.
 */
package eu.pribetec.dump1090.ui.main.screens

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.viewmodels.BottomSheetAirportViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetGeneralSettingViewModel.Companion.PREF_KEY_LIST_STALL_TIMEOUT
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel.Companion.KEY_BRIGHTNESS
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel.Companion.KEY_MAP_TYPE_STYLE
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel.Companion.KEY_SHOW_AIRPORTS
import eu.pribetec.dump1090.viewmodels.BottomSheetMapSettingViewModel.Companion.KEY_SHOW_RANGE_CIRCLE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import eu.pribetec.dump1090.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The three modal sheets as the map opens them; dismissing a settings sheet saves what changed. */
@RunWith(RobolectricTestRunner::class)
class MapsSheetsTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val rule = createComposeRule()
    // The compose rule's host activity is not in the app manifest; Robolectric is told of it first.
    @get:Rule val chain: RuleChain = AppHost.withComposeHost(rule)
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
    private val mapVm = BottomSheetMapSettingViewModel()
    private val generalVm = BottomSheetGeneralSettingViewModel()
    private val airportVm = BottomSheetAirportViewModel()
    /**
     * This is Compose state, so setting None in a dismiss callback removes the sheet, and the
     * tests also read it to see that the dismiss ran.
     */
    private var sheet by mutableStateOf(ModalSheet.None)

    /**
     * sheet is set before setContent, which each test calls once, so the content starts on the
     * requested sheet.
     */
    private fun show(open: ModalSheet) {
        sheet = open
        rule.setContent {
            MapsModalSheets(sheet, mapVm, generalVm, airportVm,
                onDismissMapSettings = { sheet = ModalSheet.None; mapVm.saveMapSettings(ctx) },
                onDismissGeneralSettings = { sheet = ModalSheet.None; generalVm.saveGeneralSettings(ctx) },
                onDismissAirport = { sheet = ModalSheet.None })
        }
    }

    /**
     * Sliders are found by their SetProgress action and picked by index in composition order, and
     * the slider may adjust the given value to its steps.
     */
    private fun slide(index: Int, to: Float) = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[index]
        .performSemanticsAction(SemanticsActions.SetProgress) { it(to) }

    private fun close() {
        rule.onNodeWithContentDescription(ctx.getString(R.string.closebutton)).performClick()
        // waitForIdle lets the dismiss callback and its save finish before preferences are read.
        rule.waitForIdle()
    }

    @Test fun mapSettingsChangeAtOnceAndOnlyChangesAreSaved() {
        // commit writes at once, so the value is stored before LoadMapSettings reads it.
        prefs.edit().putBoolean(KEY_SHOW_RANGE_CIRCLE, true).commit()
        mapVm.LoadMapSettings(ctx)
        show(ModalSheet.MapSetting)
        rule.onNodeWithText(ctx.getString(R.string.map_setting_maptypeDesign)).performClick()
        rule.onNodeWithText(ctx.getString(R.string.airport_labels)).performClick()
        // Index 0 is the slider saved under KEY_BRIGHTNESS, as the 40 read back below shows.
        slide(0, 40f)
        // The clicks show in the view model before the sheet closes, not only on save.
        assertEquals(1, mapVm.map_type_style.value)
        assertTrue(mapVm.showAirports.value)
        close()
        assertEquals(ModalSheet.None, sheet)
        // The range-circle key was written before loading, and the other three exist only because
        // they changed.
        assertEquals(setOf(KEY_SHOW_RANGE_CIRCLE, KEY_MAP_TYPE_STYLE, KEY_SHOW_AIRPORTS, KEY_BRIGHTNESS), prefs.all.keys)
        assertEquals(40f, prefs.getFloat(KEY_BRIGHTNESS, 0f))
        // Going back to the loaded value is a change too, and an unchanged save writes nothing.
        mapVm.setMapStyleType(2)
        mapVm.saveMapSettings(ctx)
        assertEquals(2, prefs.getInt(KEY_MAP_TYPE_STYLE, 0))
        prefs.edit().clear().commit()
        mapVm.saveMapSettings(ctx)
        assertTrue(prefs.all.isEmpty())
    }

    @Test fun generalSettingsChangeAtOnceAndOnlyChangesAreSaved() {
        generalVm.LoadGeneralSettings(ctx)
        show(ModalSheet.GeneralSetting)
        rule.onNodeWithText(ctx.getString(R.string.map_unit_setting)).performClick()
        // The label shows 300 for the 295 sent, the value after the slider's steps.
        slide(0, 295f)
        rule.onNodeWithText(ctx.getString(R.string.list_stall_timeout, 300)).assertExists()
        assertTrue(generalVm.unitInMetric.value)
        close()
        assertEquals(ModalSheet.None, sheet)
        // Only the unit flag and the stall timeout changed, so only those two keys are written.
        assertEquals(setOf("prefUnitInMetric", PREF_KEY_LIST_STALL_TIMEOUT), prefs.all.keys)
        assertEquals(300, prefs.getInt(PREF_KEY_LIST_STALL_TIMEOUT, 0))
        prefs.edit().clear().commit()
        // With preferences wiped and nothing changed since the last save, saving again writes
        // nothing.
        generalVm.saveGeneralSettings(ctx)
        assertTrue(prefs.all.isEmpty())
    }

    @Test fun airportSheetShowsTheTappedAirport() {
        // The airport view model is filled directly, and the sheet shows the codes joined as FRA /
        // EDDF.
        airportVm.Name.value = "Frankfurt Airport"; airportVm.IATA.value = "FRA"
        airportVm.ICAO.value = "EDDF"; airportVm.Website.value = "www.frankfurt-airport.com"
        show(ModalSheet.Airport)
        rule.onNodeWithText("Frankfurt Airport").assertExists()
        rule.onNodeWithText("FRA / EDDF").assertExists()
        rule.onNodeWithText("www.frankfurt-airport.com").assertExists()
        rule.onNodeWithContentDescription(ctx.getString(R.string.sheet_airport_close_description)).performClick()
        // The close button runs onDismissAirport, which resets sheet to None, so no node with the
        // code line is left.
        assertEquals(0, rule.onAllNodesWithText("FRA / EDDF").fetchSemanticsNodes().size)
    }
}
