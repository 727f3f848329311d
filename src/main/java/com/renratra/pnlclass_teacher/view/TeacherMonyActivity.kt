/*
 * Shows the teacher's salary page in an AgentWeb web view whose URL is built from the stored
 * user's uid and access token. Key, back and lifecycle events go to AgentWeb first, and the
 * activity acts only when AgentWeb does not handle them. A share popup can be built for the same
 * URL.
 */
package com.renratra.pnlclass_teacher.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.just.agentweb.AgentWeb
import com.renratra.pnlclass_teacher.R
import com.renratra.pnlclass_teacher.bean.ShareBean
import com.renratra.pnlclass_teacher.bean.UserBean
import com.renratra.pnlclass_teacher.other.constans.Urls
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.UserSharePopupWindow
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil
import com.renratra.pnlclass_teacher.other.utils.AppUtil
import com.renratra.pnlclass_teacher.other.utils.LogUtil

/**
 * 老师工资webview
 */
class TeacherMonyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in initWebView, and the key, back and lifecycle handlers below forward to it.
     */
    private var mAgentWeb: AgentWeb ?= null
    private var mPopwindow: UserSharePopupWindow? = null
    private var userBean: UserBean? = null
    /**
     * Kept after loading so more can share the same address.
     */
    private var url = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_mony)
    }

    override fun getIntentData() {
        userBean = UserinfoUtil.getUserData(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.titleTv).text = "我的薪资"
        findViewById<TextView>(R.id.rightTv).setOnClickListener(this)
        findViewById<TextView>(R.id.rightTv).visibility = View.VISIBLE
        // The text is cleared, so the view shows nothing but still receives taps.
        findViewById<TextView>(R.id.rightTv).text = ""
        initWebView()
    }

    /**
     * 初始化web
     */
    fun initWebView() {
        // For example, uid 42 and token abc give TEACHER_MONY followed by 42/abc.
        url = Urls.TEACHER_MONY + userBean?.uid +"/"+ userBean?.accessToken
        // The log keeps the uid but prints *** in place of the access token.
        LogUtil.i("老师工资HTML5地址:${Urls.TEACHER_MONY}${userBean?.uid}/***")
        // Attaches the web view to the root LinearLayout, filling it, with the default progress
        // indicator, and starts loading url at once.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.activity_teacher_mony), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(null)
            .setWebViewClient(MyWebViewClient())
            .createAgentWeb()
            .ready()
            .go(url)
        mAgentWeb?.agentWebSettings?.webSettings?.run {
            // Appends -hybird-MKAPP-, the app version name and -phone-Teacher to the default user
            // agent after loading has started.
            userAgentString = StringBuilder().append(mAgentWeb?.agentWebSettings?.webSettings?.userAgentString).append("-hybird-MKAPP-").append(AppUtil.getVersionName(this@TeacherMonyActivity)).append("-phone-Teacher").toString()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // True means AgentWeb consumed the key, for example by stepping back in its history.
        // Otherwise the default handling runs.
        if (mAgentWeb!!.handleKeyEvent(keyCode, event))
            return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Each lifecycle callback reaches AgentWeb before super, so the page pauses, resumes and
        // is torn down along with the activity.
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onBackPressed() {
        // back() is true when the web view stepped back in its history. The activity's own back
        // handling runs only when there is no history left.
        if (mAgentWeb?.back()!!)
            return
        super.onBackPressed()
    }


    private fun more(v: View) {
        val bean =
            ShareBean()
        bean.shareUrl = url
        // A new popup, carrying the current page URL, is created and anchored to v on every call.
        mPopwindow = UserSharePopupWindow(this, bean, mAgentWeb, false)
        mPopwindow!!.showPopWindow(v)
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            // Matches the rightTv id from the yunketang R class, and a match finishes the
            // activity.
            com.renratra.pnlclass_teacher.yunketang.R.id.rightTv -> {
                finish()
            }
        }
    }

    override fun bindEvent() {

    }

    override fun loadData() {
    }
}
