/*
 * Builds the app's root UI: it picks a start screen from stored onboarding and login state, wraps
 * everything in the app theme, and hosts a string-routed navigation graph of auth and task
 * screens. One TaskViewModel and one AuthViewModel are created at the root and passed to every
 * destination, so all screens share the same task and auth state. Screens never navigate on their
 * own; they raise callbacks that App and AppNavHost turn into navigate or popBackStack calls.
 * Flows that leave the signed-in area clear the back stack, so Back cannot return to screens from
 * the previous session.
 */
package jp.obvonix.jalmetec

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.savedstate.read
import jp.obvonix.jalmetec.ui.AuthViewModel
import jp.obvonix.jalmetec.ui.ChangePasswordScreen
import jp.obvonix.jalmetec.ui.DeleteAccountScreen
import jp.obvonix.jalmetec.ui.LoginScreen
import jp.obvonix.jalmetec.ui.OnboardingScreen
import jp.obvonix.jalmetec.ui.RegisterScreen
import jp.obvonix.jalmetec.ui.TaskEditScreen
import jp.obvonix.jalmetec.ui.TaskListScreen
import jp.obvonix.jalmetec.ui.TaskViewModel
import jp.obvonix.jalmetec.ui.TermsScreen
import jp.obvonix.jalmetec.ui.VerifyPendingScreen
import jp.obvonix.jalmetec.ui.theme.JalmeTecTheme

/**
 * アプリのルートComposable。オンボーディング完了・ログイン状態でスタート画面を振り分け、
 * NavHostで各画面へ遷移する。
 *
 * 起動画面の振り分け:
 *  - 未完了 → オンボーディング（完了後は状態に応じてログイン/アプリ本体）
 *  - オンボーディング完了 & 未ログイン → ログイン画面
 *  - オンボーディング完了 & ログイン済 → アプリ本体（タスク一覧）
 */
@Composable
fun App(container: AppContainer) {
    // 起動画面の振り分け。未完了 → オンボーディング / 未ログイン → ログイン / ログイン済 → アプリ本体
    val startDestination = when {
        // Checks run in order, so onboarding wins even for a user who already has a token: not
        // completed plus logged in still gives "onboarding", and only completed plus logged in
        // gives "list".
        !container.onboardingPrefs.isCompleted() -> "onboarding"
        !container.tokenStore.isLoggedIn() -> "login"
        else -> "list"
    }

    // Read once and handed to both the status-bar effect and the theme, so the two cannot disagree
    // on dark mode.
    val darkTheme = isSystemInDarkTheme()
    // Called outside JalmeTecTheme so the status bar follows the same system dark setting the
    // theme receives.
    StatusBarColorEffect(darkTheme)

    JalmeTecTheme(darkTheme) {
        val navController = rememberNavController()

        // タスク同期・ログイン状態を保持するViewModel
        val taskViewModel: TaskViewModel = viewModel(
            factory = viewModelFactory {
                // The initializer only runs when the owner has no TaskViewModel yet; the instance
                // lives in the enclosing ViewModelStoreOwner rather than in any destination, so
                // every route sees the same tasks.
                initializer { TaskViewModel(container.repository, container.syncManager) }
            },
        )
        // Also created outside NavHost, so the login, register, verify and account screens all
        // share one auth state and its messages.
        val authViewModel: AuthViewModel = viewModel(
            factory = viewModelFactory {
                initializer { AuthViewModel(container.authRepository) }
            },
        )

        // バックスタックを消してアプリ本体（タスク一覧）へ
        fun goToApp() {
            // Popping every entry inclusively leaves "list" as the only entry, so Back from it
            // leaves the app instead of returning to login or onboarding.
            navController.navigate("list") {
                popUpTo(0) { inclusive = true }
            }
        }

        // バックスタックを消してログイン画面へ
        fun goToLogin() {
            // Used after logout, account deletion and from the verify screen; clearing the stack
            // keeps signed-in screens out of reach of Back.
            navController.navigate("login") {
                popUpTo(0) { inclusive = true }
            }
        }

        // The Unit key runs this once when App enters composition, not on recomposition, and it
        // runs whatever the start screen is, including onboarding or login.
        LaunchedEffect(Unit) {
            taskViewModel.initialSync()
        }

        // タブレット/幅広端末では最大760dpで中央寄せ。狭い端末では画面幅いっぱいに広がる。
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // The NavHost's fillMaxSize is capped by widthIn: on a 400dp screen it is 400dp wide, on a
        // 1000dp screen it is 760dp with 120dp left on each side by TopCenter alignment.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            AppNavHost(
                navController = navController,
                startDestination = startDestination,
                container = container,
                taskViewModel = taskViewModel,
                authViewModel = authViewModel,
                goToApp = ::goToApp,
                goToLogin = ::goToLogin,
                modifier = Modifier.widthIn(max = 760.dp).fillMaxSize(),
            )
        } // Box(中央寄せ)
        } // Surface
    }
}

/**
 * Declares each route and wires screen callbacks to navigation; edit and verify take path
 * arguments, all other routes are fixed strings.
 */
@Composable
private fun AppNavHost(
    navController: NavHostController,
    startDestination: String,
    container: AppContainer,
    taskViewModel: TaskViewModel,
    authViewModel: AuthViewModel,
    goToApp: () -> Unit,
    goToLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = modifier,
        ) {
            // オンボーディング（初回のみ）
            composable("onboarding") {
                // The flag is saved before navigating, so the next launch skips onboarding even if
                // the process ends right after.
                OnboardingScreen(onComplete = {
                    container.onboardingPrefs.setCompleted()
                    // 既ログインならアプリへ、未ログインならログイン画面へ
                    if (authViewModel.isLoggedIn) {
                        goToApp()
                    } else {
                        goToLogin()
                    }
                })
            }

            // ログイン
            composable("login") {
                // Refresh is requested before leaving, so the list begins loading the new
                // account's tasks as it appears.
                LoginScreen(
                    viewModel = authViewModel,
                    onLoggedIn = {
                        taskViewModel.refresh()
                        goToApp()
                    },
                    onOpenRegister = { navController.navigate("register") },
                    onOpenTerms = { navController.navigate("terms") },
                )
            }

            // 会員登録（完了後は確認メール送信済の案内へ）
            composable("register") {
                // The email is placed directly in the route path and read back by the verify
                // destination.
                RegisterScreen(
                    viewModel = authViewModel,
                    onRegistered = { email ->
                        navController.navigate("verify/$email")
                    },
                    onBack = { navController.popBackStack() },
                    onOpenTerms = { navController.navigate("terms") },
                )
            }

            // 利用規約（ログイン・登録画面から遷移）
            composable("terms") {
                TermsScreen(onBack = { navController.popBackStack() })
            }

            // 確認メール送信済の案内。ログイン画面へはバックスタックを消して遷移する
            composable(
                "verify/{email}",
                arguments = listOf(navArgument("email") { type = NavType.StringType }),
            ) { backStackEntry ->
                val email = backStackEntry.arguments?.read { getStringOrNull("email") } ?: ""
                // The argument is read null-safely with a fallback, so a missing value still
                // renders the screen.
                VerifyPendingScreen(
                    email = email,
                    viewModel = authViewModel,
                    onOpenLogin = { goToLogin() },
                )
            }

            // タスク一覧
            composable("list") {
                // New tasks use id 0, matching the edit route's default, so a missing taskId
                // argument also opens the editor in new-task mode.
                TaskListScreen(
                    viewModel = taskViewModel,
                    onNewTask = { navController.navigate("edit/0") },
                    onEditTask = { id -> navController.navigate("edit/$id") },
                    onLogout = {
                        authViewModel.logout {
                            // The nesting fixes the order: local data is cleared only after logout
                            // reports completion, and navigation happens only after clearing
                            // finishes.
                            taskViewModel.clearLocal {
                                goToLogin()
                            }
                        }
                    },
                    onChangePassword = {
                        // 以前の操作結果のメッセージが残らないようクリアしてから遷移
                        authViewModel.clearMessages()
                        navController.navigate("change_password")
                    },
                    onDeleteAccount = {
                        authViewModel.clearMessages()
                        navController.navigate("delete_account")
                    },
                )
            }

            // パスワード変更
            composable("change_password") {
                // Cancel and done both pop back to the previous entry, normally the list; the
                // outcome is left to the view model.
                ChangePasswordScreen(
                    viewModel = authViewModel,
                    onCancel = { navController.popBackStack() },
                    onDone = { navController.popBackStack() },
                )
            }

            // 会員退会（削除後は端末データを消去してログインへ戻る）
            composable("delete_account") {
                // After deletion only local tasks are cleared before going to login; no logout
                // call is made on this path.
                DeleteAccountScreen(
                    viewModel = authViewModel,
                    onDeleted = {
                        taskViewModel.clearLocal {
                            goToLogin()
                        }
                    },
                    onCancel = { navController.popBackStack() },
                )
            }

            // タスク編集（taskId=0 は新規、それ以外は既存タスクの編集）
            composable(
                "edit/{taskId}",
                arguments = listOf(navArgument("taskId") { type = NavType.LongType }),
            ) { backStackEntry ->
                val taskId = backStackEntry.arguments?.read { getLongOrNull("taskId") } ?: 0L
                // Id 0 opens the editor for a new task; any other id edits the existing task with
                // that id.
                TaskEditScreen(
                    viewModel = taskViewModel,
                    taskId = taskId,
                    onBack = { navController.popBackStack() },
                )
            }
        }
}
