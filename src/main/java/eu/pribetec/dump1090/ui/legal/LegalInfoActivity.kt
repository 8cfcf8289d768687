/*
 * Shows the legal information screens inside one Scaffold, whose top bar title and back arrow
 * follow the route at the top of a private navigation back stack. The list screen hands a clicked
 * item's route to the controller. Each detail destination looks up its raw text resource in
 * legalItems by that same route, and every screen gets the Scaffold padding so its content sits
 * below the bar.
 */
package eu.pribetec.dump1090.ui.legal

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.mikepenz.aboutlibraries.Libs

import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.ui.theme.Dump1090Theme

/** Opened from the main overflow menu; shows the legal documents. */
class LegalInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Dump1090Theme { LegalNavHost() } }
    }
}

/** Shows the text of a raw resource, scrolling. */
@Composable
internal fun LegalDetailScreen(rawRes: Int, innerPadding: PaddingValues) {
    val context = LocalContext.current
    val text = remember(rawRes) { context.resources.openRawResource(rawRes).bufferedReader().use { it.readText() } }
    Text(
        text = text,
        modifier = Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState()).padding(16.dp),
    )
}

/** Lists the libraries and their licences from R.raw.aboutlibraries. */
@Composable
internal fun LicensesScreen(innerPadding: PaddingValues) {
    val context = LocalContext.current
    val libs = remember {
        Libs.Builder().withJson(context.resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { it.readText() }).build()
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        items(libs.libraries) { lib ->
            ListItem(
                headlineContent = { Text(lib.name) },
                supportingContent = { Text(listOfNotNull(lib.artifactVersion, lib.licenses.joinToString { it.name }).joinToString(" · ")) },
            )
        }
    }
}

/**
 * The when block and the showBack check below compare against literal strings equal to these
 * values, so changing a value means changing those literals too.
 */
private const val ROUTE_LEGAL_LIST = "legal_list"
private const val ROUTE_LEGAL_EULA = "legal_eula"
private const val ROUTE_LEGAL_PRIVACY = "legal_privacy"
private const val ROUTE_LEGAL_LICENSES = "legal_licenses"
private const val ROUTE_LEGAL_CHANGELOG = "legal_changelog"

/**
 * Hosts the Legal Information sub-screens (`legal_list`, `legal_eula`,
 * `legal_privacy`, `legal_licenses`, `legal_changelog`) as Compose
 * composables via a private [NavHost].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LegalNavHost() {
    val navController = rememberNavController()
    // Before the back stack has an entry, the route falls back to the list, which gives the
    // generic title and no back arrow.
    val currentRoute = navController.currentBackStackEntryAsState().value
        ?.destination?.route ?: "legal_list"

    // The route picks the title. For example, after a tap on the privacy item the route becomes
    // legal_privacy and the bar shows R.string.legal_privacy. The list and any unmatched route get
    // the screen title.
    val title = when (currentRoute) {
        "legal_eula" -> stringResource(R.string.legal_eula)
        "legal_privacy" -> stringResource(R.string.legal_privacy)
        "legal_licenses" -> stringResource(R.string.legal_licenses)
        "legal_changelog" -> stringResource(R.string.legal_changelog)
        else -> stringResource(R.string.legal_screen_title)
    }
    // The arrow is hidden only on the start destination, which has no earlier entry to return to.
    val showBack = currentRoute != "legal_list"

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    if (showBack) {
                        // Popping changes the current back stack entry, so currentRoute, the title
                        // and showBack recompose to match the previous screen.
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
            )
        },
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = ROUTE_LEGAL_LIST,
        ) {
            // item.route must equal one of the routes registered in this NavHost, or navigate
            // throws IllegalArgumentException.
            composable(ROUTE_LEGAL_LIST) {
                LegalInfoScreen(
                    innerPadding = innerPadding,
                    onItemClick = { item ->
                        navController.navigate(item.route)
                    },
                )
            }
            composable(ROUTE_LEGAL_EULA) {
                // first throws NoSuchElementException if legalItems holds no entry with this
                // route.
                val eulaItem = legalItems.first { it.route == ROUTE_LEGAL_EULA }
                LegalDetailScreen(rawRes = eulaItem.rawRes, innerPadding = innerPadding)
            }
            composable(ROUTE_LEGAL_PRIVACY) {
                val privacyItem = legalItems.first { it.route == ROUTE_LEGAL_PRIVACY }
                LegalDetailScreen(rawRes = privacyItem.rawRes, innerPadding = innerPadding)
            }
            composable(ROUTE_LEGAL_LICENSES) {
                // Licenses are shown by their own screen rather than from a raw text resource.
                LicensesScreen(innerPadding = innerPadding)
            }
            composable(ROUTE_LEGAL_CHANGELOG) {
                val changelogItem = legalItems.first { it.route == ROUTE_LEGAL_CHANGELOG }
                LegalDetailScreen(rawRes = changelogItem.rawRes, innerPadding = innerPadding)
            }
        }
    }
}
