/*
 * Provides the terms-of-use screen's content as composable lambdas held in object properties, so
 * each lambda is created once and the same instance can be handed to a screen's slots. The body
 * lambda takes the caller's content padding, stacks a muted date line over the full terms text,
 * and scrolls vertically. The title and back icon take no arguments and only draw. None of them
 * hold state beyond the scroll state remembered inside the body, and no click or navigation logic
 * lives here, so the caller must wire the back action.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas of the terms screen: top bar title, back icon and the scrollable terms body.
object ComposableSingletonsTermsScreen {

    /**
     * The outer padding applies the insets passed in, so the text stays clear of the bars around
     * it. Horizontal padding comes after verticalScroll, so it sits inside the scrolling content
     * and the scroll area still reaches the screen edges.
     */
    val termsBody: @Composable (PaddingValues) -> Unit = { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The date line uses onSurfaceVariant so it reads as secondary to the terms text below
            // it, which uses onSurface.
            Text(
                "2026年7月11日 制定",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // The terms are a fixed string literal, so any wording change means editing it here.
            // trimIndent removes the smallest common leading whitespace of the non-blank lines and
            // drops a blank first or last line, so the source indentation does not appear on
            // screen, while the empty lines between articles still separate them. Every line must
            // keep the same indentation. For example, if all lines start with 16 spaces, all 16
            // are removed. If one line starts with only 12, just 12 are removed from each line and
            // the others keep 4 extra leading spaces.
            val terms = """
                本利用規約(以下「本規約」)は、個人開発者(以下「開発者」)が提供するアプリケーション「メモタスク」(Android版・Windows版およびこれらに付随するサーバーサービスを含み、以下「本サービス」)の利用条件を定めるものです。ユーザーの皆さま(以下「ユーザー」)は、本規約に同意のうえ本サービスをご利用ください。

                第1条(適用)
                1. 本規約は、ユーザーと開発者との間の本サービスの利用に関わる一切の関係に適用されます。
                2. ユーザーがアカウント登録を行った時点、または本サービスの利用を開始した時点で、本規約に同意したものとみなします。

                第2条(アカウント登録)
                1. 本サービスの同期機能の利用には、メールアドレスとパスワードによるアカウント登録が必要です。
                2. ユーザーは、自己の責任においてパスワードを管理するものとします。パスワードの管理不十分、第三者による使用等によって生じた損害の責任はユーザーが負うものとします。
                3. 未成年者が本サービスを利用する場合は、親権者など法定代理人の同意を得たうえでご利用ください。

                第3条(パスワードとデータの復元不能性)
                本サービスはエンドツーエンド暗号化を採用しており、メモ・タスクの内容は端末内で暗号化されてからサーバーに送信されます。この仕組み上、開発者はユーザーのデータを復号する手段を一切持ちません。したがって、ユーザーがパスワードを忘れた場合、サーバーに保存されたデータを復元することは技術的に不可能です。パスワードの再発行・リセットはできません。あらかじめご了承ください。

                第4条(禁止事項)
                ユーザーは、本サービスの利用にあたり、以下の行為をしてはなりません。
                (1) 法令または公序良俗に違反する行為
                (2) 犯罪行為に関連する行為
                (3) 本サービスのサーバーまたはネットワークの機能を破壊・妨害する行為
                (4) 本サービスの運営を妨害するおそれのある行為
                (5) 他のユーザーに関する個人情報等を収集または蓄積する行為
                (6) 不正アクセスをし、またはこれを試みる行為
                (7) 他のユーザーに成りすます行為
                (8) リバースエンジニアリングその他の解析行為(法令により認められる場合を除く)
                (9) その他、開発者が不適切と判断する行為

                第5条(本サービスの提供の停止等)
                1. 開発者は、以下のいずれかの事由があると判断した場合、ユーザーに事前に通知することなく本サービスの全部または一部の提供を停止または中断することができるものとします。
                (1) 本サービスにかかるコンピュータシステムの保守点検または更新を行う場合
                (2) 地震、落雷、火災、停電または天災などの不可抗力により、本サービスの提供が困難となった場合
                (3) コンピュータまたは通信回線等が事故により停止した場合
                (4) サーバーの障害、ホスティング事業者・CDN事業者等の障害またはサービス変更・終了があった場合
                (5) その他、開発者が本サービスの提供が困難と判断した場合
                2. 開発者は、本サービスの提供の停止または中断により、ユーザーまたは第三者が被ったいかなる不利益または損害についても、一切の責任を負いません。

                第6条(利用制限および登録抹消)
                開発者は、ユーザーが本規約のいずれかの条項に違反した場合、事前の通知なく、当該ユーザーに対して本サービスの全部もしくは一部の利用を制限し、またはアカウントを削除することができるものとします。これによりユーザーに生じた損害について、開発者は一切の責任を負いません。

                第7条(退会)
                ユーザーは、アプリ内の「アカウント削除」機能により、いつでも退会できます。退会するとアカウントおよびサーバー上の全データは即時に完全削除され、復元できません。

                第8条(保証の否認および免責事項)
                1. 本サービスは無償で「現状有姿(AS IS)」のまま提供されるものであり、開発者は、本サービスに事実上または法律上の瑕疵(安全性、信頼性、正確性、完全性、有効性、特定の目的への適合性、セキュリティなどに関する欠陥、エラーやバグ、権利侵害などを含みますがこれらに限りません)がないことを、明示的にも黙示的にも一切保証しません。
                2. 【データの消失等に関する免責】開発者は、理由のいかんを問わず(サーバー障害、通信障害、ホスティング事業者等の障害・サービス終了、アプリの不具合・バグ、同期の失敗・競合、端末の故障・紛失、暗号鍵の喪失、パスワードの失念、アカウントの削除、本サービスの変更・終了、不正アクセス、その他一切の事由を含みます)、ユーザーが本サービスに保存・同期したメモ、タスクその他一切のデータの消失、破損、改変、漏えいまたは利用不能について、開発者の故意または重大な過失による場合を除き、いかなる責任も負いません。ユーザーは、重要な情報については自らその写し(バックアップ)を別途保管する責任を負うものとし、本サービスを唯一の保存手段としないことに同意します。
                3. 開発者は、本サービスに起因または関連してユーザーに生じたあらゆる損害(データの消失、逸失利益、精神的損害、間接損害、特別損害、付随的損害、結果的損害を含みますがこれらに限りません)について、開発者の故意または重大な過失による場合を除き、一切の責任を負いません。
                4. 本規約の他の条項にかかわらず開発者がユーザーに対して損害賠償責任を負う場合であっても、開発者の故意または重大な過失による場合を除き、その賠償額は、直接かつ現実に生じた通常の損害に限られ、かつ金1,000円を上限とします。
                5. 開発者は、ユーザーと他のユーザーまたは第三者との間において生じた取引、連絡または紛争等について一切責任を負いません。
                6. 本サービスには、開発者または第三者(広告配信事業者を含みます)の広告が表示されることがあります。広告の内容、および広告を経由して行われた取引等については、広告主および広告配信事業者が責任を負うものとし、開発者は一切の責任を負いません。

                第9条(サービス内容の変更・終了)
                開発者は、ユーザーへの事前の告知をもって、本サービスの内容を変更、追加または廃止することがあり、緊急やむを得ない場合は事前の告知なくこれを行うことができるものとします。本サービスの終了に伴うデータの消失についても、第8条が適用されます。

                第10条(利用規約の変更)
                1. 開発者は、民法第548条の4の規定に基づき、本規約を変更することができます。この場合、開発者は、変更後の規約の内容および効力発生日を、効力発生日までにアプリ内またはWebサイト上への掲示その他適切な方法により周知します。
                2. 効力発生日以降に本サービスを利用したユーザーは、変更後の規約に同意したものとみなします。

                第11条(個人情報の取扱い)
                開発者は、本サービスの利用によって取得する個人情報については、別途定める「プライバシーポリシー」(https://docs.example/privacy.html)に従い適切に取り扱うものとします。

                第12条(権利義務の譲渡の禁止)
                ユーザーは、開発者の書面による事前の承諾なく、利用契約上の地位または本規約に基づく権利もしくは義務を第三者に譲渡し、または担保に供することはできません。

                第13条(準拠法・裁判管轄)
                1. 本規約の解釈にあたっては、日本法を準拠法とします。
                2. 本サービスに関して紛争が生じた場合には、開発者の住所地を管轄する裁判所を専属的合意管轄とします。

                お問い合わせ: contact@support.example
            """.trimIndent()
            // The 8dp top padding separates the body from the date line. The 40dp bottom padding
            // keeps the last line off the bottom edge when the column is scrolled to its end.
            Text(
                terms,
                modifier = Modifier.padding(top = 8.dp, bottom = 40.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * This is a plain Text with no explicit style, so its size and weight come from whatever text
     * style is in effect where the caller places it.
     */
    val title: @Composable () -> Unit = {
        Text("利用規約")
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, so it points backward in either
     * direction. The second argument is the content description read by accessibility services.
     * The icon has no click handling of its own, so the caller must wrap it in something
     * clickable.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "戻る"
        )
    }
}
