/*
 * Builds the main screen: a Scaffold whose top bar, bottom navigation, floating action button and
 * content all depend on the current navigation route, followed by the dialogs driven by the
 * caller's dialog state. Navigation runs through a zero-size NavHost whose destinations draw
 * nothing. It only holds the back stack, and the current route read from it decides what is shown.
 * The map is always composed underneath, and the aircraft list is stacked over it on every route
 * except the map, so switching tabs never tears the map down. One MapsScreenViewModel is shared by
 * the map and the list's click handler, which asks the map to centre on the tapped aircraft.
 */
package eu.pribetec.dump1090.ui.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.models.EnrichedAircraft
import eu.pribetec.dump1090.ui.main.screens.AircraftListScreen
import eu.pribetec.dump1090.ui.main.screens.MapsScreen
import eu.pribetec.dump1090.ui.main.screens.MapsScreenViewModel

/**
 * Route strings shared by the NavHost destinations, the bottom-bar items and the visibility
 * checks. Every navigate call and every route comparison must use these same values, or the
 * list/map switch and the tab highlighting stop matching.
 */
private const val ROUTE_AIRCRAFTS = "aircrafts"
private const val ROUTE_MAP = "map"

/**
 * Holds no state of its own except navigation. The FAB's look, the dialog state and every action
 * arrive as parameters. Each dialog callback is handed unchanged to MainDialogs, and overflow
 * actions go to MainTopBar.
 */
@Composable
fun MainScreen(
    onNavItemSelected: (String) -> Unit,
    fabIconRes: Int,
    fabEnabled: Boolean,
    fabContainerColor: Color,
    onFabClick: () -> Unit,
    overflowMenuActions: MainOverflowMenuActions,
    dialogState: MainDialogState,
    onDialogDismiss: () -> Unit,
    onAboutPremium: () -> Unit,
    onAboutBatteryCheck: () -> Unit,
    onBatteryOptimizationCheck: () -> Unit,
    onLimitedVersionUpgrade: () -> Unit,
    onLimitedVersionLater: () -> Unit,
    onDisclaimerAccept: () -> Unit,
    onDisclaimerReject: () -> Unit,
    onUnifiedRationaleConfirm: () -> Unit,
    onPermissionSettingsOpen: () -> Unit,
    onPremiumInfoBuy: () -> Unit,
    onInstallDriver: () -> Unit,
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    // The back stack entry is read as Compose state, so every navigation triggers a recomposition
    // that re-evaluates the route checks below.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    // Before the NavHost has set its first entry the value is null. Falling back to
    // ROUTE_AIRCRAFTS makes the first frame show the list and the top bar, the same as the start
    // destination.
    val currentRoute = backStackEntry?.destination?.route ?: ROUTE_AIRCRAFTS
    // On the map route the top bar is hidden so the map can use the space under it.
    val showTopBar = currentRoute != ROUTE_MAP

    // ViewModel condiviso per gestire la comunicazione tra le schermate
    val mapsViewModelShared: MapsScreenViewModel = viewModel()


    // Funzione per navigare alla mappa e centrare su un aircraft
    val onAircraftClick: (EnrichedAircraft) -> Unit = { aircraft ->
        // Naviga alla mappa
        navController.navigate(ROUTE_MAP) {
            // Popping the whole graph keeps a single entry, so back reaches MainActivity's exit
            // check. The centring request is sent right after navigate. This works because
            // MapsScreen is always composed and reads the same view model, whether or not it was
            // visible at the moment of the click.
            popUpTo(navController.graph.id) { inclusive = true }
            launchSingleTop = true
        }
        // ORA centra sull'aircraft specifico nella mappa
        mapsViewModelShared.requestShowAircraftOnMap(aircraft.icao)
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            AnimatedVisibility(
                visible = showTopBar,
                enter = expandVertically(animationSpec = tween(200)),
                exit = shrinkVertically(animationSpec = tween(200))
            ) {
                // The bar expands and shrinks over 200 ms as showTopBar flips, instead of jumping.
                // The overflow actions object is passed through whole.
                MainTopBar(overflowMenuActions = overflowMenuActions)
            }
        },
        bottomBar = {
            MainNavigationBar(navController, onNavItemSelected)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { if (fabEnabled) onFabClick() },
                modifier = Modifier.alpha(if (fabEnabled) 1f else 0.5f),
                containerColor = fabContainerColor,
                contentColor = MaterialTheme.colorScheme.onSecondary
            ) {
                // The drawable id comes from the caller, which swaps the start/stop image. The
                // button has no disabled state: when fabEnabled is false it stays clickable, but
                // the click is dropped and half alpha marks the state.
                androidx.compose.material3.Icon(
                    painter = androidx.compose.ui.res.painterResource(id = fabIconRes),
                    contentDescription = "Start/Stop"
                )
            }
        },
        contentWindowInsets = WindowInsets.systemBars
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // Mappa sotto tutto: sempre composta, non smonta mai
            MapsScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = innerPadding.calculateBottomPadding()),
                vm = mapsViewModelShared
            )

            // Lista aerei appare solo quando non siamo su "map"
            if (currentRoute != ROUTE_MAP)
            {
                // Drawn above the map in the Box, with the full innerPadding, so it sits between
                // the top and bottom bars. The map gets only bottom padding because on its own
                // route there is no top bar. The list's clear action is the same onClearResults
                // callback the overflow menu uses. Its aircraft clicks go to onAircraftClick,
                // which switches to the map and hides this list on the next recomposition.
                AircraftListScreen(
                    onClearMapAndCloseFAB = overflowMenuActions.onClearResults,
                    onAircraftClick = onAircraftClick,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                )
            }


            
            // NavHost SOLO per gestire la navigazione, non per mostrare contenuto
            NavHost(
                navController = navController,
                startDestination = ROUTE_AIRCRAFTS,
                modifier = Modifier
                    .size(0.dp) // Non occupa spazio visivo
            ) {
                // Both destinations are empty and the NavHost is sized 0.dp, so it draws nothing.
                // The routes still have to be registered, because NavController.navigate throws
                // for a route that is not in the graph.
                composable(ROUTE_AIRCRAFTS) {
                    // Schermata invisibile - il contenuto è mostrato sopra nel Box
                }
                // The map destination exists only so that navigate(ROUTE_MAP) succeeds and
                // currentRoute becomes ROUTE_MAP. The visible map is the MapsScreen composed
                // above.
                composable(ROUTE_MAP) {
                    // Schermata invisibile - il contenuto è mostrato sopra nel Box
                }
            }
        }
    }

    // Dialogs at the bottom
    MainDialogs(
        state = dialogState,
        onDismiss = onDialogDismiss,
        onAboutPremium = onAboutPremium,
        onAboutBatteryCheck = onAboutBatteryCheck,
        onBatteryOptimizationCheck = onBatteryOptimizationCheck,
        onLimitedVersionUpgrade = onLimitedVersionUpgrade,
        onLimitedVersionLater = onLimitedVersionLater,
        onDisclaimerAccept = onDisclaimerAccept,
        onDisclaimerReject = onDisclaimerReject,
        onUnifiedRationaleConfirm = onUnifiedRationaleConfirm,
        onPermissionSettingsOpen = onPermissionSettingsOpen,
        onPremiumInfoBuy = onPremiumInfoBuy,
        onInstallDriver = onInstallDriver
    )
}

/**
 * Top bar with a settings shortcut and an overflow menu. Every entry forwards to one member of
 * MainOverflowMenuActions, and settings is reachable from both the icon and the "Configurazione"
 * item.
 */
@Composable
private fun MainTopBar(overflowMenuActions: MainOverflowMenuActions) {
    // Menu visibility lives only here and is remembered across recompositions. It is not saved, so
    // the menu starts closed whenever this bar leaves and re-enters composition, for example after
    // a visit to the map route.
    var showMenu by remember { mutableStateOf(false) }
    
    TopAppBar(
        title = {
            Text(
                "Flight Radar - AirAware",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            )
        },
        actions = {
            IconButton(onClick = { overflowMenuActions.onSettings() }) {
                Icon(
                    painter = painterResource(id = R.drawable.outline_settings_24),
                    contentDescription = "Impostazioni",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            
            Box {
                // Opens the menu. The DropdownMenu sits in the same Box, so it anchors to this
                // button.
                IconButton(onClick = { showMenu = true }) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = "Altro",
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                
                // A tap outside or a back press calls onDismissRequest, which only clears the flag
                // without running any action.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // Each item clears showMenu before calling its action, so the menu is already
                    // closing if the action opens a dialog or another screen.
                    DropdownMenuItem(
                        text = { Text("Export File rawData") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onExportFile()
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_action_export),
                                contentDescription = null
                            )
                        }
                    )
                    
                    // Same callback the aircraft list receives as onClearMapAndCloseFAB, so both
                    // entry points behave the same.
                    DropdownMenuItem(
                        text = { Text("Svuota Risultati") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onClearResults()
                        },
                        leadingIcon = {
                            Icon(
                                Icons.Default.Delete,
                                contentDescription = null
                            )
                        }
                    )
                    // Purchase and restore only forward to the caller. Any purchase flow or result
                    // dialog is driven from outside, through dialogState.
                    DropdownMenuItem(
                        text = { Text("Acquista Premium") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onBuyPremium()
                        },
                        leadingIcon = {
                            Icon(
                                Icons.Default.Star,
                                contentDescription = null
                            )
                        }
                    )
                    DropdownMenuItem(
                        text = { Text("Ripristina Acquisti") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onRestorePurchase()
                        },
                        leadingIcon = {
                            Icon(
                                Icons.Default.Refresh,
                                contentDescription = null
                            )
                        }
                    )
                    
                    DropdownMenuItem(
                        text = { Text("Documenti Legali") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onLegalInfo()
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_disabled_by_default_24),
                                contentDescription = null
                            )
                        }
                    )
                    
                    DropdownMenuItem(
                        text = { Text("Configurazione") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onSettings()
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_settings_24),
                                contentDescription = null
                            )
                        }
                    )
                    
                    // Calls onAbout. Any resulting dialog appears through dialogState and
                    // MainDialogs, not from this menu.
                    DropdownMenuItem(
                        text = { Text("Informazioni App") },
                        onClick = {
                            showMenu = false
                            overflowMenuActions.onAbout()
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_info_24),
                                contentDescription = null
                            )
                        }
                    )
                }
            }
        },
        colors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            actionIconContentColor = MaterialTheme.colorScheme.onSurface
        )
    )
}

/**
 * Reads the route from the same controller as MainScreen but applies no fallback. Before the first
 * back stack entry exists, currentRoute is null and neither tab is highlighted.
 */
@Composable
private fun MainNavigationBar(
    navController: androidx.navigation.NavController,
    onNavItemSelected: (String) -> Unit
) {
    val currentEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = currentEntry?.destination?.route
    
    NavigationBar {
        // Navigates first and then reports the route string to the caller. Popping the whole graph
        // leaves only the chosen tab on the back stack, so switching tabs adds no entries, but
        // onNavItemSelected still fires on every tap.
        NavigationBarItem(
            selected = currentRoute == ROUTE_AIRCRAFTS,
            onClick = {
                navController.navigate(ROUTE_AIRCRAFTS) { popUpTo(navController.graph.id) { inclusive = true }; launchSingleTop = true }
                onNavItemSelected(ROUTE_AIRCRAFTS)
            },
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_flight_24),
                    contentDescription = "Lista"
                )
            },
            label = {
                Text("Lista")
            }
        )
        
        // Selecting the map changes currentRoute in MainScreen, which removes the list overlay and
        // animates the top bar away. The map itself was already composed underneath.
        NavigationBarItem(
            selected = currentRoute == ROUTE_MAP,
            onClick = {
                navController.navigate(ROUTE_MAP) { popUpTo(navController.graph.id) { inclusive = true }; launchSingleTop = true }
                onNavItemSelected(ROUTE_MAP)
            },
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_map_24),
                    contentDescription = "Mappa"
                )
            },
            label = {
                Text("Mappa")
            }
        )
    }
}
