/*
 * Shows the login screen as a tab row over a three-page pager, with one page per LoginTab entry: a
 * password form, a form that logs in with a code sent to the phone, and the web login page. Both
 * forms send their input through the shared LoginViewModel. Each form reacts to the viewModel's
 * results in effects keyed on those results, and reports messages through one snackbar callback
 * that LoginScreen builds and passes down. The web page saves each cookie the page sets into
 * prefs. It also tells the pager, through a flag, to stop swiping while a finger is on the page.
 */
package com.zendador.cloudx.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Error
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import B.ClickAction
import app.api.ApiClient
import app.download.DownloadActivity
import app.login.LoginResultHandler
import app.login.screen.LoginTab
import app.login.screen.LoginViewModel
import app.music2.HomeSuspendAction
import app.music2.ValueMapper
import kotlinx.coroutines.launch

/**
 * Hosts all three login pages in one Compose content, so the forms and the web page share one view
 * model instance and one snackbar host.
 */
class LoginActivity : DownloadActivity() {

    /**
     * Created on first read and kept by the activity's view model store across configuration
     * changes, so a login already sent keeps its result when the screen is rebuilt.
     */
    val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the system bar styles before the content: the start style has zero colors, the end
        // style uses the scrim colors. Each style's own function decides from the resources
        // whether the dark variant applies.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) {
                ValueMapper(9).invoke(it) as Boolean
            },
            navigationBarStyle = SystemBarStyle.auto(
                Color.argb(0xe6, 0xff, 0xff, 0xff),
                Color.argb(0x80, 0x1b, 0x1b, 0x1b)
            ) {
                ValueMapper(9).invoke(it) as Boolean
            }
        )
        // The content is drawn edge to edge, so the Scaffold's inner padding is what keeps the tab
        // row clear of the top bar and system bars.
        setContent {
            LoginScreen()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LoginScreen() {
        // Kept across recompositions but not across a rebuilt activity, like the coroutine scope
        // below, which is cancelled when LoginScreen leaves composition.
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        // Entries come in declaration order, and the page indices follow it: 0 is the password
        // form, 1 the code form, 2 the web page.
        val tabs = LoginTab.entries
        // The pager state starts on page 0.
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = { tabs.size }
        )
        // Starts as true; the web page turns it off while it is touched, so that swiping on the
        // page does not turn the pager.
        var pagerScrollEnabled by remember { mutableStateOf(true) }
        // Wraps the suspending showSnackbar in a launch so plain callbacks can call it; a message
        // that arrives while another is showing waits until that one is dismissed.
        val showSnackBar: (String) -> Unit = { message ->
            scope.launch { snackbarHostState.showSnackbar(message) }
        }

        // imePadding shrinks the whole scaffold above the soft keyboard, so the fields and buttons
        // stay reachable while typing.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            topBar = {
                TopAppBar(
                    title = { Text("登录") },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding)
            ) {
                // The selected tab follows the pager's current page, so a swipe moves the
                // indicator and a tab click scrolls the pager; the pager is the one source of the
                // page.
                PrimaryTabRow(
                    selectedTabIndex = pagerState.currentPage
                ) {
                    // One tab per LoginTab entry, labelled from the enum; a new entry also needs a
                    // branch in the pager's when, which must cover every entry.
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                            text = { Text(tab.label) }
                        )
                    }
                }

                // The flag only blocks swipe gestures; a tab click scrolls the pager in code and
                // still works while swiping is off.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = pagerScrollEnabled
                ) { page ->
                    when (tabs[page]) {
                        LoginTab.PASSWORD -> PhoneInputForm(showSnackBar)
                        LoginTab.PHONE_NUMBER -> CodeLoginForm(showSnackBar)
                        // The web page reports true while touched, so the flag is its negation: a
                        // press turns swiping off, and a lift or cancel turns it back on.
                        LoginTab.WEB -> WebLoginPage { pagerScrollEnabled = !it }
                    }
                }
            }
        }
    }

    @Composable
    fun PhoneInputForm(showSnackBar: (String) -> Unit) {
        // rememberSaveable keeps both fields through a rebuilt activity, unlike the code form's
        // fields, which use remember and start empty again.
        var phone by rememberSaveable { mutableStateOf("") }
        var password by rememberSaveable { mutableStateOf("") }
        val loginState = viewModel.loginState.value

        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxSize()
        ) {
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it },
                label = { Text("手机号") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // No keyboard action is set, so pressing Done on the keyboard does not start the
            // login; only the button does.
            TextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("密码") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                singleLine = true
            )

            // Same horizontal fill and top padding of 12 as the password field, so the button
            // lines up under it.
            Button(
                onClick = { viewModel.login(phone, password) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            ) { Text("登录") }

            // Keyed on the result, so each new result cancels the previous run and starts
            // LoginResultHandler with the new one; an equal result on later passes does not
            // restart it.
            LaunchedEffect(loginState) {
                LoginResultHandler(loginState, showSnackBar, this@LoginActivity).invoke(this)
            }
        }
    }

    @Composable
    fun CodeLoginForm(showSnackBar: (String) -> Unit) {
        // Held as a MutableState rather than delegated, because the send-code action is handed the
        // holder itself and not a copy of the text.
        val phone = remember { mutableStateOf("") }
        var code by remember { mutableStateOf("") }
        // Both flags start false, so no phone error shows before the user has left the field.
        var isError by remember { mutableStateOf(false) }
        var isFocused by remember { mutableStateOf(false) }
        // Both results are read on each pass, so a new result leads to another pass.
        val sendCodeState = viewModel.sendCodeState.value
        val codeLoginState = viewModel.codeLoginState.value

        val focusRequester = remember { FocusRequester() }

        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxSize()
        ) {
            OutlinedTextField(
                value = phone.value,
                onValueChange = { phone.value = it },
                // The error state is shown only after the field was left with a number that is
                // not 11 digits long.
                isError = isError && !isFocused,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        if (!focusState.isFocused) {
                            // Worked cases on leaving the field: 10 digits give an error, 11 give
                            // none, and an empty field gives none, so a field never typed in is
                            // not flagged.
                            isError = phone.value.length != 11 && phone.value.isNotEmpty()
                        }
                        // Set after isError, so the error appears in the same pass in which the
                        // focus is lost.
                        isFocused = focusState.isFocused
                    },
                label = { Text("手机号") },
                leadingIcon = { Text("+86") },
                trailingIcon = {
                    if (isError && !isFocused) Icon(
                        imageVector = Icons.Outlined.Error,
                        contentDescription = null
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )
            )
            // Uses the same condition as the field's error flag and icon, so the hint, the icon
            // and the red outline appear and vanish together.
            if (isError && !isFocused) {
                Text(
                    text = "请输入正确的手机号",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp)
                )
            }

            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text("验证码") },
                // The trailing button gets the activity, showSnackBar and the phone state, so it
                // can send a code for the number entered.
                trailingIcon = {
                    Button(
                        onClick = { ClickAction(this@LoginActivity, showSnackBar, phone, 5).invoke() },
                        modifier = Modifier.padding(end = 4.dp)
                    ) { Text("获取") }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
            )

            // The effect gets the result as its key, so a new result leads to a new run.
            LaunchedEffect(sendCodeState) {
                // Runs HomeSuspendAction with mode 2 on the current send-code result and the
                // snackbar callback, inside the effect's own coroutine scope.
                HomeSuspendAction(2, sendCodeState, showSnackBar).run(this)
            }

            Button(
                onClick = { viewModel.codeLogin(phone.value, code) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            ) { Text("登录") }

            // Kept apart from the send-code effect, so a code-login result and a send-code result
            // each restart only their own handler.
            LaunchedEffect(codeLoginState) {
                LoginResultHandler(codeLoginState, showSnackBar, this@LoginActivity).invoke(this)
            }

            Text(
                text = "注意：请勿短时间内多次请求验证码或重复登录，容易冻结账号",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }

    /**
     * The suppressions cover turning on JavaScript and a touch listener that does not call
     * performClick.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    @Composable
    fun WebLoginPage(onTouchEvent: (Boolean) -> Unit) {
        // Built once, so the starting URL is set just once.
        var url by remember { mutableStateOf(ApiClient.webLoginUrl) }

        // prefs is read when the page composes; while a cookie is saved, only the notice shows and
        // no web view is built, so a web login needs the saved cookie cleared first.
        if (prefs.cookie != "") {
            Text(
                text = "请先退出登录后再进行网页登录",
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(align = Alignment.Center)
            )
        } else {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = {
                    WebView(it).apply {
                        // The login page needs its scripts to run; cookies are accepted through
                        // the shared CookieManager so the page's login cookie is kept and can be
                        // read back below.
                        settings.javaScriptEnabled = true
                        CookieManager.getInstance().setAcceptCookie(true)
                        // While a finger is on the page, the pager does not scroll.
                        setOnTouchListener { _, event: MotionEvent ->
                            when (event.action) {
                                MotionEvent.ACTION_DOWN,
                                MotionEvent.ACTION_MOVE -> onTouchEvent(true)

                                MotionEvent.ACTION_UP,
                                MotionEvent.ACTION_CANCEL -> onTouchEvent(false)
                            }
                            // Returning false leaves the event unconsumed, so the web view still
                            // scrolls and takes clicks as usual.
                            false
                        }
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView, finishedUrl: String) {
                                // Storing the finished URL makes the update block's comparison
                                // match, so the page just finished is not loaded again, and a
                                // redirect target becomes the new URL state.
                                url = finishedUrl
                                // Whatever cookie the page has set for its address is stored.
                                val cookie = CookieManager.getInstance().getCookie(finishedUrl)
                                if (cookie != null) {
                                    // Each finished page overwrites the saved cookie with the
                                    // whole cookie string for that URL, such as several name=value
                                    // pairs joined by semicolons.
                                    prefs.setCookie(cookie)
                                }
                            }
                        }
                        // First load, of baseUrl followed by login; later loads come only from the
                        // update block.
                        loadUrl(url)
                    }
                },
                // Captures only the URL state, and loads it when the page shows another one.
                update = { webView ->
                    if (webView.url != url) {
                        webView.loadUrl(url)
                    }
                }
            )
        }
    }
}
