/*
 * Tests the screens through Compose UI test helpers layered over each other. start() sets the
 * onboarding flag and shows App on a container; nodes are then found by their visible text or
 * content description and tapped on the UI thread through tap. Since results arrive later,
 * waitFor, waitGone and waitForOrder poll up to timeout instead of asserting at once. Data is
 * often seeded straight through app.repository, before or while a screen shows, and outcomes are
 * checked both on screen and in the repository or token store.
 */
package jp.obvonix.jalmetec

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.waitUntilAtLeastOneExists
import androidx.compose.ui.test.waitUntilDoesNotExist
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.prefs.Preferences
import jp.obvonix.jalmetec.TestBackend.PASSWORD
import jp.obvonix.jalmetec.TestBackend.device
import jp.obvonix.jalmetec.TestBackend.links
import jp.obvonix.jalmetec.TestBackend.loggedIn
import jp.obvonix.jalmetec.TestBackend.newEmail
import jp.obvonix.jalmetec.TestBackend.open
import jp.obvonix.jalmetec.data.formatDueDate
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlinx.coroutines.flow.first

/**
 * The screens driven as a user drives them: App on the program's own container, against the
 * stand-in server. Network and database work ends on the EDT, so its results are waited for.
 */
@OptIn(ExperimentalTestApi::class)
class ScreenJobsTest {
    /**
     * Upper bound in milliseconds, 10 seconds, for every wait helper.
     */
    private val timeout = 10_000L

    /** Starts the program on [app]; onboarding counts as done unless [firstStart]. */
    private fun ComposeUiTest.start(app: AppContainer = device(), firstStart: Boolean = false): AppContainer {
        // The flag lives in the user preferences node, which outlives a run, so a first start must
        // remove it for onboarding to show; otherwise it is marked done so the test begins at
        // login or the list.
        if (firstStart) {
            Preferences.userRoot().node("jp/obvonix/jalmetec").remove("onboarding_completed")
        } else {
            app.onboardingPrefs.setCompleted()
        }
        // The flag is settled before setContent, so it is in place when App first composes.
        setContent { App(container = app) }
        return app
    }

    private suspend fun loggedInDevice(): AppContainer = device().also { loggedIn(it) }

    private fun ComposeUiTest.waitFor(text: String) = waitUntilAtLeastOneExists(hasText(text), timeout)

    private fun ComposeUiTest.waitGone(text: String) = waitUntilDoesNotExist(hasText(text), timeout)

    /**
     * Clicks [node] on the EDT, where the program gets its input: the test thread may not move the
     * navigation's lifecycles ("must be called on the main thread").
     */
    private fun ComposeUiTest.tap(node: SemanticsNodeInteraction) = runOnUiThread { node.performClick() }

    /**
     * Requiring a click action keeps a plain label with the same text, such as a screen title,
     * from matching instead of the button.
     */
    private fun ComposeUiTest.click(text: String) = tap(onNode(hasText(text) and hasClickAction()))

    private fun ComposeUiTest.clickIcon(description: String) = tap(onNodeWithContentDescription(description))

    /**
     * Replaces the whole content of the field showing label, so earlier input never stays behind.
     */
    private fun ComposeUiTest.fill(label: String, value: String) = onNodeWithText(label).performTextReplacement(value)

    /** The control matching [matcher] inside the list row titled [title]. */
    private fun ComposeUiTest.inRow(title: String, matcher: SemanticsMatcher) =
        onNode(matcher and hasAnyAncestor(hasText(title)))

    /**
     * Only fills and submits; each caller waits for the outcome it expects.
     */
    private fun ComposeUiTest.logIn(email: String, password: String) {
        fill("メールアドレス", email)
        fill("パスワード", password)
        click("ログイン")
    }

    private fun ComposeUiTest.menu(item: String) {
        clickIcon("メニュー")
        click(item)
    }

    /**
     * Targets the only field that takes text on the list screen, the search box; onNode fails if
     * more than one node matches.
     */
    private fun ComposeUiTest.search(text: String) = onNode(hasSetTextAction()).performTextReplacement(text)

    /**
     * The dialog is checked first, so a delete that skips the question fails the test.
     */
    private fun ComposeUiTest.confirmDelete() {
        onNodeWithText("削除の確認").assertExists()
        click("削除")
    }

    /** Waits until the list rows stand top to bottom in the order of [titles]. */
    private fun ComposeUiTest.waitForOrder(vararg titles: String) = waitUntil("rows in order ${titles.toList()}", timeout) {
        // Sorts the titles by each row's vertical position and compares with the given order; rows
        // at y 200, 40, 120 for "a", "b", "c" sort to b, c, a.
        titles.sortedBy { onNodeWithText(it).fetchSemanticsNode().positionInRoot.y } == titles.toList()
    }

    private fun ComposeUiTest.openTermsAndGoBack() {
        click("利用規約")
        onNodeWithText("注意: 日本語のみ対応 (Japanese only)").assertExists()
        onNodeWithText("第1条(適用)", substring = true).assertExists()
        clickIcon("戻る")
        // The notice must be gone after going back, proving the terms page closed.
        onNodeWithText("注意: 日本語のみ対応 (Japanese only)").assertDoesNotExist()
    }

    @Test
    fun onboardingShowsOnlyOnTheFirstStart() {
        runComposeUiTest {
            start(firstStart = true)
            onNodeWithText("メモ＆タスク管理").assertExists()
            click("次へ")
            onNodeWithText("あなただけが読める").assertExists()
            click("次へ")
            onNodeWithText("複数の端末で自動同期").assertExists()
            click("はじめる")
            waitFor("アカウントを作成")
        }
        // A second run on a fresh container skips start(), so only the flag stored by finishing
        // onboarding decides; onboarding must not show again.
        runComposeUiTest {
            setContent { App(container = device()) }
            onNodeWithText("アカウントを作成").assertExists()
            onNodeWithText("メモ＆タスク管理").assertDoesNotExist()
        }
    }

    @Test
    fun registerValidatesThenTheVerifyPageResendsAndLeadsToLogin() = runComposeUiTest {
        start()
        click("アカウントを作成")
        // A malformed address is reported first, then a short password, each with its own message.
        fill("メールアドレス", "not-an-email")
        fill("パスワード(8文字以上)", PASSWORD)
        click("登録")
        onNodeWithText("メールアドレスの形式が正しくありません").assertExists()
        val email = newEmail()
        fill("メールアドレス", email)
        fill("パスワード(8文字以上)", "short")
        click("登録")
        onNodeWithText("パスワードは8文字以上にしてください").assertExists()
        fill("パスワード(8文字以上)", PASSWORD)
        click("登録")
        waitFor("確認メールを送信しました")
        // The verify page names the address that was typed.
        onNodeWithText("$email 宛てに", substring = true).assertExists()
        click("確認メールを再送")
        waitFor("認証メールを再送しました")
        click("ログイン画面へ")
        waitFor("アカウントを作成")
    }

    @Test
    fun loginMapsServerErrorsThenOpensTheList() = runComposeUiTest {
        val app = device()
        val email = newEmail()
        app.authRepository.register(email, PASSWORD)
        start(app)
        logIn(email, PASSWORD)
        // Each server refusal shows its own message: not verified first, then wrong credentials
        // once the link is opened.
        waitFor("メール認証が完了していません。メール内のリンクを開いてください")
        open(links.getValue(email))
        logIn(email, "wrong password")
        waitFor("メールアドレスまたはパスワードが違います")
        logIn(email, PASSWORD)
        waitFor("まだ何もありません")
        onNodeWithText("メモタスク").assertExists()
    }

    @Test
    fun termsOpenFromLoginAndFromRegister() = runComposeUiTest {
        start()
        openTermsAndGoBack()
        click("アカウントを作成")
        openTermsAndGoBack()
        onNodeWithText("アカウント登録").assertExists()
    }

    @Test
    fun newTaskAndMemoFromTheFabAndTheDueDateOnTheEditPage() = runComposeUiTest {
        val app = start(loggedInDevice())
        waitFor("まだ何もありません")
        // Trace: the first item stays a task, the second is switched to a memo with the memo icon
        // before saving.
        for ((title, memo) in listOf("牛乳を買う" to false, "旅行の計画" to true)) {
            clickIcon("タスクを追加")
            fill("タイトル", title)
            fill("本文を入力", "本文")
            if (memo) clickIcon("メモ")
            click("保存")
            waitFor(title)
        }
        // A memo row has no done checkbox.
        inRow("旅行の計画", isToggleable()).assertDoesNotExist()
        // Yesterday's UTC midnight makes the task overdue; saved through the repository while the
        // list shows, it must appear without a reload.
        val due = LocalDate.now(ZoneOffset.UTC).minusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        app.repository.save(0, "期限切れ", "", true, due)
        waitFor("期限切れ")
        tap(onNodeWithText("期限切れ"))
        // Opening the row shows the edit page with the date formatted by formatDueDate.
        waitFor("期限: ${formatDueDate(due)}")
        onNodeWithText("タスクを編集").assertExists()
    }

    @Test
    fun searchAndFilterNarrowTheListAndTheStatesShow() = runComposeUiTest {
        val app = loggedInDevice()
        app.repository.save(0, "牛乳を買う", "2本", true, null)
        app.repository.save(0, "旅行の計画", "京都", false, null)
        start(app)
        waitFor("牛乳を買う")
        search("京都")
        waitGone("牛乳を買う")
        onNodeWithText("旅行の計画").assertExists()
        search("存在しない")
        waitFor("見つかりませんでした")
        search("")
        // The type filter hides memos under タスク and tasks under メモ.
        click("タスク")
        waitGone("旅行の計画")
        onNodeWithText("牛乳を買う").assertExists()
        click("メモ")
        waitGone("牛乳を買う")
        click("すべて")
        // Back on すべて, checking the only task shows the all-done message although the memo row
        // stays.
        tap(inRow("牛乳を買う", isToggleable()))
        waitFor("すべて完了しました")
    }

    @Test
    fun toggleDoneAndPinReorderTheList() = runComposeUiTest {
        val app = loggedInDevice()
        for (title in listOf("一つめ", "二つめ", "三つめ")) {
            app.repository.save(0, title, "", true, null)
            Thread.sleep(5) // a later updatedAt for each
        }
        start(app)
        waitFor("一つめ")
        // Undone rows start newest first.
        waitForOrder("三つめ", "二つめ", "一つめ")
        tap(inRow("三つめ", isToggleable()))
        // A done row drops to the bottom.
        waitForOrder("二つめ", "一つめ", "三つめ")
        tap(inRow("一つめ", hasContentDescription("ピン留め")))
        // A pinned row leads the undone ones.
        waitForOrder("一つめ", "二つめ", "三つめ")
        tap(inRow("三つめ", isToggleable()))
        // Undone again, the newest task returns below the pinned row and above the older one.
        waitForOrder("一つめ", "三つめ", "二つめ")
    }

    @Test
    fun deleteAsksFirstAndTheSnackbarUndoes() = runComposeUiTest {
        val app = loggedInDevice()
        app.repository.save(0, "牛乳を買う", "", true, null)
        app.repository.save(0, "パンを買う", "", true, null)
        start(app)
        waitFor("牛乳を買う")
        tap(inRow("牛乳を買う", hasContentDescription("削除")))
        confirmDelete()
        waitGone("牛乳を買う")
        // The snackbar's undo brings the deleted row back.
        click("元に戻す")
        waitFor("牛乳を買う")
        tap(onNodeWithText("パンを買う"))
        waitFor("タスクを編集")
        // Deleting from the edit page closes it and removes only that item.
        clickIcon("削除")
        confirmDelete()
        waitGone("パンを買う")
        onNodeWithText("タスクを編集").assertDoesNotExist()
        onNodeWithText("牛乳を買う").assertExists()
    }

    @Test
    fun copyingTheBodyShowsCopied() = runComposeUiTest {
        val app = loggedInDevice()
        app.repository.save(0, "牛乳を買う", "2本", true, null)
        start(app)
        waitFor("牛乳を買う")
        tap(onNodeWithText("牛乳を買う"))
        // The copy icon can exist before it is enabled, so the test waits for both.
        waitUntilAtLeastOneExists(hasContentDescription("本文をコピー") and isEnabled(), timeout)
        clickIcon("本文をコピー")
        onNodeWithText("コピーしました").assertExists()
        // Reads the desktop system clipboard, so the test needs one available.
        assertEquals("2本", Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor))
    }

    @Test
    fun changePasswordChecksTheCurrentOne() = runComposeUiTest {
        start(loggedInDevice())
        waitFor("まだ何もありません")
        menu("パスワード変更")
        fill("現在のパスワード", "wrong password")
        fill("新しいパスワード(8文字以上)", "new password 2")
        click("パスワード変更")
        // A wrong current password keeps the form open with its message; the right one returns to
        // the list.
        waitFor("現在のパスワードが違います")
        fill("現在のパスワード", PASSWORD)
        click("パスワード変更")
        waitFor("まだ何もありません")
    }

    @Test
    fun logoutReturnsToLoginAndClearsLocalTasks() = runComposeUiTest {
        val app = loggedInDevice()
        app.repository.save(0, "牛乳を買う", "", true, null)
        start(app)
        waitFor("牛乳を買う")
        menu("ログアウト")
        waitFor("アカウントを作成")
        // Logout also empties the local task list, checked in the repository itself.
        assertEquals(emptyList(), app.repository.tasks.first())
        assertFalse(app.tokenStore.isLoggedIn())
    }

    @Test
    fun deleteAccountChecksThePasswordThenReturnsToLogin() = runComposeUiTest {
        val app = start(loggedInDevice())
        waitFor("まだ何もありません")
        menu("アカウント削除")
        fill("パスワード", "wrong password")
        click("アカウント削除")
        // A wrong password shows a message and keeps the account; the right one returns to the
        // login screen.
        waitFor("パスワードが違います")
        fill("パスワード", PASSWORD)
        click("アカウント削除")
        waitFor("アカウントを作成")
        assertFalse(app.tokenStore.isLoggedIn())
    }
}
