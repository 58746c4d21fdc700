/*
 * Runs the app's main screen: a two-page swipe view (ping and favorites) bound to tabs, a
 * navigation drawer, a toolbar with a settings action, and a fragment container frgmCont that
 * covers the pager when settings, detail or favorites screens are opened. onCreate builds the
 * views, fragments and pager adapter, stores the analytics instance in Lib0 and starts loading ad
 * data, and onResume then reloads settings, resets the toolbar and menu, and shows the loaded ad
 * through AdManagerMy with interfaceMyAd as callback. Container screens hide llContainer and go on
 * the back stack, and onBackPressed shows llContainer again before popping. Menu contents and
 * other screens read flags shared through LibOOO and Lib0.
 */
package com.lab.pingnet.activity

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import app.lib.log.LogMy

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.lab.massagerfree.models.AdmobMy
import com.lab.pingnet.R
import com.lab.pingnet.fragments.FragmentFavorites as FrИзбранное
import com.lab.pingnet.fragments.FrItemDetal
import com.lab.pingnet.fragments.FrPing
import com.lab.pingnet.fragments.FrSetting
import com.lab.pingnet.lib0.Lib0
import com.lab.pingnet.other.LibOOO
import com.lab.pingnet.utils.ОтправкаEmail
import com.lib.admanager.AdManagerMy
import com.lib.admanager.InterfaceMyAd

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult: 1 for picking
     * an image and 2 for the camera.
     */
    private val RESULT_LOAD_IMAGE = 1
    private val REQUEST_TAKE_PHOTO = 2

    private val LOG_TAG = "MainActivityLT"

    private var context: MainActivity? = null

    /**
     * Passed with PERMISSIONS_STORAGE in запросПрав and matched in onRequestPermissionsResult; it
     * travels on the permission channel, so sharing the value 1 with RESULT_LOAD_IMAGE does not
     * mix the two callbacks.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Options menu IDs start at Menu.FIRST and go up by one; onCreateOptionsMenu adds only
     * ID_НАСТРОЙКИ, while onOptionsItemSelected handles all four.
     */
    internal val ID_ПЕРЕМЕШАТЬ = Menu.FIRST
    internal val ID_ПОКАЗАТЬ_ПОМОЩЬ = Menu.FIRST + 1
    internal val ID_НАСТРОЙКИ = Menu.FIRST + 2
    private val ID_ОБРАТНАЯ_СВЯЗЬ = Menu.FIRST + 3

    private var toast: Toast? = null

    private var mCurrentPhotoPathFileName1 = ""

    /**
     * Callback object handed to each AdManagerMy built in onResume; only visibleRate does work,
     * the other callbacks are empty.
     */
    val interfaceMyAd: InterfaceMyAd = object : InterfaceMyAd {
        override fun setAdReward(adRewardSetting: String) {

        }

        override fun loadApp(result: Int) {
        }

        override fun finish(result: Int) {
        }

        override fun visibleRate(visibleRate: Boolean) {
            Log_d(LOG_TAG, "visibleRate---001: visibleRate=" + visibleRate)
            // Stored in Lib0 so code outside this activity can read whether the rate option is to
            // be shown.
            Lib0.visibleRate = visibleRate
        }

        override fun clickAd(result: String, appPackageName: String) {

        }
    }

    /**
     * Looked up again every time the drawer opens rather than once in onCreate.
     */
    private var drawer_textViewВерсия: TextView? = null

    /**
     * Created in onCreate with the banner layout; showInterstitialAd does nothing while it is
     * still null.
     */
    private var admobMy: AdmobMy? = null

    lateinit var toolbar: Toolbar

    /**
     * Replaced by each show method with a fresh transaction; every one is committed before the
     * field is reused.
     */
    internal lateinit var fragmentTransaction: FragmentTransaction

    /**
     * Created once in onCreate; frag_ping and frag_избранное are the pager's pages, frag_setting
     * is only ever placed in frgmCont.
     */
    private var frag_избранное: FrИзбранное? = null
    private var frag_ping: FrPing? = null
    private var frag_setting: FrSetting? = null

    lateinit var mViewPager: ViewPager

    private val handler: Handler? = null

    /**
     * The pager area; set to GONE while a screen fills frgmCont and back to VISIBLE in
     * onBackPressed.
     */
    private var llContainer: LinearLayout? = null

    private var mPagerAdapter: FragmentPagerAdapter? = null
    private lateinit var imageViewAdMy: ImageView


    /**
     * Order matters here: the toolbar must be the support action bar before the drawer toggle uses
     * it, and the fragments must exist before the adapter captures them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        context = this
        Log_d(LOG_TAG, "onCreate---001")
        Log_d(LOG_TAG, "onCreate---002")
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener { view -> Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show() }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        llContainer = findViewById<LinearLayout>(R.id.llContainer)

        // Links the drawer to the toolbar's home button; on each open it refreshes the version
        // line inside the drawer.
        val toggle = object : ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)

                drawer_textViewВерсия = findViewById<TextView>(R.id.drawer_textViewВерсия1)
                // Text is the version label resource followed by getVerApp(), for example the
                // label plus "1.2"; the !! throws if the drawer layout has no such view.
                drawer_textViewВерсия!!.text = getString(R.string.версияПриложения) + getVerApp()
            }
        }
        drawer.addDrawerListener(toggle)
        // Syncs the indicator with the drawer's current state, so it must run after the listener
        // is added.
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view111)
        // Drawer item taps arrive in onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this)

        frag_ping = FrPing()
        frag_избранное = FrИзбранное()
        frag_setting = FrSetting()

        mPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Parallel arrays: position 0 is ping and position 1 is favorites, so getCount gives 2
            // and getItem and getPageTitle only ever see 0 or 1.
            private val mFragments = arrayOf<Fragment>(frag_ping!!, frag_избранное!!)

            private val mFragmentNames = arrayOf(getString(R.string.heading_ping), getString(R.string.heading_favorite))

            override fun getItem(position: Int): Fragment {
                Log_d(LOG_TAG, "getItem position=" + position)
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mFragmentNames[position]
            }
        }

        mViewPager = findViewById(R.id.container)
        mViewPager.setAdapter(mPagerAdapter)

        // Only onPageSelected changes anything: each page switch resets the toolbar title to the
        // app name.
        mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log_d(LOG_TAG, "setOnPageChangeListener---001 state=" + state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log_d(LOG_TAG, "onPageScrolled " + position)
            }

            override fun onPageSelected(position: Int) {
                Log_d(LOG_TAG, "onPageSelected " + position)
                toolbar.setTitle(R.string.app_name)
            }
        })

        //достучиваемсяДоTabLayout
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        //связываемДанныеПеремещенияГоризонтальНыйВиджет
        tabLayout.setupWithViewPager(mViewPager)


        // Later calls here, such as the dialog's logEvent calls, go through
        // Lib0.firebaseAnalytics, so this assignment has to run before them.
        Lib0.firebaseAnalytics = Firebase.analytics
        Lib0.firebaseAnalytics.logEvent("create") {
            param("act", "create")
        }

        LibOOO.успешноПросмотрелиРекламу = true

        val layoutBanerAdMob = findViewById<LinearLayoutCompat>(R.id.llAdmob)
        // The banner goes into llAdmob; the interstitial unit is used later by showInterstitialAd.
        admobMy = AdmobMy(
            this,
            layoutBanerAdMob,
            interstitialADid = "YOUR_INTERSTITIAL_AD_UNIT_ID",
            rewardedAD = "YOUR_REWARDED_AD_UNIT_ID",
            banerAdMobId = "YOUR_BANNER_AD_UNIT_ID",
        )

        imageViewAdMy = findViewById(R.id.imageViewAdMy)
        // Loads ad data under the "ping" key; onResume then displays whatever was loaded.
        AdManagerMy.загрузитьРекламуВДанные(this, "ping")
    }


    /**
     * Called from outside to refresh the favorites list; the null check skips the call if onCreate
     * has not yet created the fragment.
     */
    fun обновитьАдаптер() {
        Log_d(LOG_TAG, "обновитьАдаптер()---001")
        if (frag_избранное != null) {
            Log_d(LOG_TAG, "обновитьАдаптер()--002")
            frag_избранное!!.обновитьАдаптер()
        }
    }


    /**
     * Asks only when write permission is missing; if it is already granted nothing is requested
     * and LibOOO.праваЕсть keeps its value. The answer arrives later in
     * onRequestPermissionsResult.
     */
    fun запросПрав() {
        val permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Log_d(LOG_TAG, "запросПрав---001")
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log_d(LOG_TAG, "запросПрав---002")
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
        }
        Log_d(LOG_TAG, "запросПрав---003")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log_d(LOG_TAG, "onRequestPermissionsResult---000")
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // Only the first result decides, which is WRITE_EXTERNAL_STORAGE as the first
                // entry of PERMISSIONS_STORAGE; for example [GRANTED, DENIED] sets the flag true,
                // and an empty array from a cancelled request counts as denied.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log_d(LOG_TAG, "onRequestPermissionsResult---001 grantResults.length=" + grantResults.size + " PERMISSION_GRANTED")
                    LibOOO.праваЕсть = true
                } else {
                    Log_d(LOG_TAG, "onRequestPermissionsResult---002 grantResults.length=" + grantResults.size + " PERMISSION - послали")
                    LibOOO.праваЕсть = false
                }
                Log_d(LOG_TAG, "onRequestPermissionsResult---003")
            }
            else -> {
                Log_d(LOG_TAG, "onRequestPermissionsResult---004")
            }
        }
    }

    /**
     * The isAdded guard skips the transaction when frag_ping is already attached; unlike the
     * settings screen this path leaves llContainer as it is.
     */
    private fun показатьФрагментИгры() {
        Log_d(LOG_TAG, "показатьФрагментИгры---001")
        if (!frag_ping!!.isAdded) {
            Log_d(LOG_TAG, "показатьФрагментИгры---002")
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frgmCont, frag_ping!!)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            Log_d(LOG_TAG, "показатьФрагментИгры---003")
        }
        Log_d(LOG_TAG, "показатьФрагментИгры---004")
    }

    fun обновитьМеню() {
        Log_d(LOG_TAG, "IMyFragmentListenerInterface 1")
        // Makes the system call onCreateOptionsMenu again, so a change to LibOOO.показыватьИконки
        // shows up in the toolbar.
        this.invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        Log_d(LOG_TAG, "onResume")

        // Settings are reloaded on every return to the foreground, so changes made in the settings
        // screen apply without restarting.
        LibOOO.getНастройки().загрузить(this)
        toolbar.setTitle(R.string.app_name)
        LibOOO.показыватьИконки = true
        обновитьМеню()

        // A new AdManagerMy is built on each resume; it displays the data loaded in onCreate and
        // reports back through interfaceMyAd.
        val adManagerMy = AdManagerMy(this, imageViewAdMy, interfaceMyAd)
        adManagerMy.отобразитьРекламуИзДанных()
    }

    override fun onPause() {
        super.onPause()
        Log_d(LOG_TAG, "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A press first closes an open drawer; otherwise the fragment in frgmCont decides whether the
     * activity ends or the back stack is popped.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frgmCont)
            if (currentFragment != null) {
                val name = currentFragment.javaClass.simpleName
                Log_d(LOG_TAG, "onBackPressed name=$name")
                // Compares the class's simple name as a string, so only a fragment whose class is
                // named FrGame ends the activity here.
                if (currentFragment.javaClass.simpleName == "FrGame") {
                    Log_d(LOG_TAG, "onBackPressed---001")
                    finish()
                } else {
                    // Restores the pager area before the pop removes the container screen that had
                    // hidden it.
                    llContainer!!.setVisibility(View.VISIBLE)
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }

        // Runs after every press, including one that only closed the drawer, so the settings icon
        // and title are always restored.
        LibOOO.показыватьИконки = true
        обновитьМеню()
        toolbar.setTitle(R.string.app_name)
    }

    /**
     * Returns true so the item is shown as selected; the drawer is closed for every item, unknown
     * ones included.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        when (id) {
            R.id.nav_setting -> {
                показатьФрагментНастроек()
            }


            R.id.navОценить -> {
                оценить()
            }

            R.id.nav_feedback -> {
                обратнаяСвязь()
            }

            else -> {
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Hides the pager area, then swaps the shared settings instance into frgmCont and adds it to
     * the back stack so that Back returns to the pager; a second call while it is attached does
     * nothing.
     */
    private fun показатьФрагментНастроек() {
        Log_d(LOG_TAG, "показатьФрагментНастроек---001: ")
        if (!frag_setting!!.isAdded) {
            Log_d(LOG_TAG, "показатьФрагментНастроек---010: ")
            llContainer!!.setVisibility(View.GONE)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frgmCont, frag_setting!!)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }

    /**
     * Adds a new FrItemDetal instance on each call, with the same hide and back stack steps as the
     * settings screen.
     */
    fun показатьФрагментДетализации() {
        Log_d(LOG_TAG, "показатьФрагментДетализации---001: ")
        if (!frag_setting!!.isAdded) {
            Log_d(LOG_TAG, "показатьФрагментДетализации---010: ")
            llContainer!!.setVisibility(View.GONE)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frgmCont, FrItemDetal())
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }

    fun показатьФрагментИзбранного() {
        // frag_избранное is the pager's page, so the container gets an instance of its own.
        if (supportFragmentManager.findFragmentById(R.id.frgmCont) !is FrИзбранное) {
            llContainer!!.setVisibility(View.GONE)
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frgmCont, FrИзбранное())
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }


    /**
     * Starts the camera only when some app handles the capture intent and the target file was
     * named; an IOException is sent to Crashlytics and nothing is launched. The result comes back
     * to onActivityResult with REQUEST_TAKE_PHOTO.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Firebase.crashlytics.recordException(ex)
            }


            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile))

                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    /**
     * Builds the path as external storage, then DCIM, then a name of the form yyyyMMdd_HHmmss.jpg,
     * and keeps it in mCurrentPhotoPathFileName1. The File object only names the path and creates
     * nothing on disk, so two calls within the same second give the same name.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        mCurrentPhotoPathFileName1 = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM + "/" + timeStamp + ".jpg"
        val image = File(mCurrentPhotoPathFileName1)
        Log_d(LOG_TAG, "createImageFile mCurrentPhotoPathFileName=$mCurrentPhotoPathFileName1")

        return image
    }

    /**
     * Each branch acts only when its request code matches; the camera branch also needs RESULT_OK
     * and only logs, while the photo's path stays in mCurrentPhotoPathFileName1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            val selectedImage = data.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        }

        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            Log_d(LOG_TAG, "onActivityResult---004 делали фотку")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The settings icon is added only while LibOOO.показыватьИконки is true; onResume and
        // onBackPressed set it and then rebuild the menu.
        if (LibOOO.показыватьИконки) {
            menu.add(0, ID_НАСТРОЙКИ, 0, null).setIcon(R.drawable.ic_settings_white_24dp).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }
        return true
    }

    /**
     * Returns true for the four IDs defined above and passes any other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        if (id == ID_НАСТРОЙКИ) {
            показатьФрагментНастроек()
            return true
        }

        if (id == ID_ОБРАТНАЯ_СВЯЗЬ) {
            обратнаяСвязь()
            return true
        }

        if (id == ID_ПЕРЕМЕШАТЬ) {
            перемешать()
            return true
        }

        if (id == ID_ПОКАЗАТЬ_ПОМОЩЬ) {
            показатьПомощь()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Tries the store app's market scheme first; if no app handles it, the same details page is
     * opened over the web and the exception is sent to Crashlytics.
     */
    private fun оценить() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)))
            Firebase.crashlytics.recordException(e)
        }

    }

    /**
     * The subject is the app name, a comma and the version, for example "Name, 1.2 ", and the body
     * starts with the greeting string.
     */
    private fun обратнаяСвязь() {
        val отправкаEmail = ОтправкаEmail()
        отправкаEmail.обратнаяСвязь(this,
            "feedback@mail.example",
            getString(R.string.app_name) + ", " + getVerApp() + " ",
            getString(R.string.Здравствуйте))
    }

    /**
     * Both the shuffle and help menu actions end up showing the ping fragment.
     */
    private fun перемешать() {
        показатьФрагментИгры()
    }

    private fun показатьПомощь() {
        показатьФрагментИгры()
        Handler().postDelayed({
        }, 100)
    }

    /**
     * Reads versionName from the package manager; if the package lookup fails it returns "0" and
     * records the exception. Used for the drawer and the feedback subject.
     */
    fun getVerApp(): String {
        var versionName = "0"
        Log_d(LOG_TAG, "getVerApp BEGIN")
        try {
            versionName = getPackageManager().getPackageInfo(this.getPackageName(),
                PackageManager.GET_META_DATA).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Firebase.crashlytics.recordException(e)
        }


        return versionName
    }


    /**
     * With bCancell true the previous toast is cancelled first so messages do not queue up; the
     * new one sits at the top, 50 pixels down.
     */
    private fun showToast(bCancell: Boolean, text: String) {
        if (bCancell)
            if (toast != null) {
                toast!!.cancel()
            }

        toast = Toast.makeText(this, text, Toast.LENGTH_LONG)

        toast!!.setGravity(Gravity.TOP, 0, 50)
        toast!!.show()
    }


    /**
     * All three helpers ignore their tag parameter and log under "s1" with LOG_TAG as a prefix.
     */
    private fun Log_d(tag: String, s: String) {
        LogMy.d("s1", LOG_TAG + " " + s)
    }

    private fun Log_e(tag: String, s: String) {
        LogMy.e("s1", LOG_TAG + " " + s)
    }

    private fun Log_i(tag: String, s: String) {
        LogMy.i("s1", LOG_TAG + " " + s)
    }

    /**
     * Hands the host to the pager's ping page; the !! throws if called before onCreate has created
     * frag_ping.
     */
    fun startPing(ipHostName: String) {
        frag_ping!!.startPing(ipHostName)
    }

    /**
     * Builds a no-title dialog with the ad prompt text and logs one event when it opens; each
     * button logs its own event and closes the dialog.
     */
    fun показатьДиалогПосмотретьРекламу() {
        val dialogPodarki = Dialog(this)
        dialogPodarki.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPodarki.setContentView(R.layout.dialog_show_ad)
        dialogPodarki.setTitle(R.string.Для_того_чтобы_активировать_звуковые_функции_помотрите_рекламу)

        val dialogTextViewCaption = dialogPodarki.findViewById<TextView>(R.id.dialogTextViewCaption)
        dialogTextViewCaption.text =
            getString(R.string.Для_того_чтобы_активировать_звуковые_функции_помотрите_рекламу)

        Lib0.firebaseAnalytics.logEvent("DialogShowAD") {
            param("1", "1")
        }

        val buttonYes = dialogPodarki.findViewById<TextView>(R.id.buttonYes)
        buttonYes.setOnClickListener { v ->
            dialogPodarki.dismiss()

            Lib0.firebaseAnalytics.logEvent("DialogShowAD_showAdClick") {
                param("showAdClick", "showAdClick")
            }
        }

        val buttonNo = dialogPodarki.findViewById<TextView>(R.id.buttonNo)
        buttonNo.setOnClickListener { v ->
            Lib0.firebaseAnalytics.logEvent("DialogShowAD_DisableSoundClick") {
                param("DisableSoundClick", "DisableSoundClick")
            }
            dialogPodarki.dismiss()
        }
        dialogPodarki.show()
    }


    /**
     * Only logs; nothing else happens here when a rewarded ad has been watched.
     */
    fun успешноПосмотрелиРекламуСВознаграждением() {
        Log_d(LOG_TAG, "успешноПосмотрелиРекламуСВознаграждением---001: ")

    }


    /**
     * The safe call does nothing if onCreate has not yet created admobMy.
     */
    fun showInterstitialAd() {
        Log_d(LOG_TAG, "showInterstitialAd---001: ")
        admobMy?.показатьМежстраничнуюРекламу()
    }
}
