/*
 * Runs the home screen. The toolbar's navigation button opens and closes the start-edge drawer.
 * R.id.content holds either a fresh HomeFragment or a fragment passed in the launching intent, and
 * R.id.frmContainer always holds a CategoryFragment. The base context is wrapped with the language
 * from LocaleHelper before anything is inflated. onStart repeats the onCreate setup only when
 * AccountActivity.languageChanged is set, then clears that flag. Back presses first pop the back
 * stack, then close the drawer, and exit only on a second press within two seconds.
 */
package com.prirarex.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentController;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarex.R;
import com.prirarex.account.AccountActivity;
import com.prirarex.category.CategoryFragment;
import com.prirarex.common.base.BaseActivity;
import com.prirarex.search.SearchActivity;
import com.prirarex.storeLocation.StoreLocationActivity;
import com.prirarex.utils.LocaleHelper;
import com.prirarex.utils.MyContextWrapper;
import com.prirarex.wishlist.WishListActivity;

public class HomeActivity extends BaseActivity
{

    /**
     * Assigned in onCreate and again in init(), and handed out by getDrawer(); onBackPressed reads
     * it, so it must be set before any back press.
     */
    private DrawerLayout drawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Intent extra key shared by launchActivity(Context, Fragment), which writes it, and by
     * onCreate and onStart, which read it.
     */
    private static final String FRAGMENT_KEY = "Fragment";
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press that reached the exit branch; it starts at 0, so the first such
     * press always shows the message instead of exiting.
     */
    private long mBackPressed;
    private Context mContext;
    // A fragment controller of its own, attached to no activity, that init() resumes.
    private final FragmentController delegate = FragmentController.createController(
            new FragmentHostCallback<HomeActivity>(this, new Handler(), 0) {
                // Returns this activity as the host the controller works for.
                @Override
                public HomeActivity onGetHost() {
                    return HomeActivity.this;
                }
            });

    {
        // Instance initializer, so it runs when the activity object is built, well before onCreate
        // and therefore before init() calls dispatchResume.
        delegate.attachHost(null);
    }

    /**
     * Sets up the drawer toggle and puts a new HomeFragment in R.id.content; onCreate and onStart
     * call it only when the intent carries no fragment.
     */
    private void init() {
        delegate.dispatchResume();
        drawer = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // With the drawer indicator off, the toolbar shows the home-as-up icon, and taps go to the
        // listener set next instead of the toggle's default handling.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(drawer.isDrawerOpen(Gravity.START))
                {
                    drawer.closeDrawer(Gravity.START);
                }
                else
                {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Brings the toggle in line with whether the drawer is currently open.
        actionBarDrawerToggle.syncState();
        // Set after syncState; this category icon replaces the chevron that onCreate set just
        // before calling init(), so the chevron stays only when a fragment came in the intent.
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_category);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace rather than add, so a second call from onStart still leaves one HomeFragment
        // in the container.
        transaction.replace(R.id.content, HomeFragment.newInstance());
        // The commit is queued and runs later, which is why onCreate's other path flushes pending
        // transactions before its own replace.
        transaction.commit();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The cast throws ClassCastException for a fragment that does not implement Parcelable.
     */
    public static void launchActivity(@NonNull Context context, Fragment fragment) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(FRAGMENT_KEY, (Parcelable) fragment);
        context.startActivity(intent);
    }

    /**
     * With clearTop false this does the same as launchActivity(Context).
     */
    public static void launchActivity(@NonNull Context context, boolean clearTop) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (clearTop) {
            /*
             If set, this activity will become the start of a new task on this history stack.
             */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            /*
             If set, any existing task associated with this activity is cleared before it is started.
             */
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here means every resource lookup made from onCreate onward resolves in the
        // saved language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LocaleHelper.getLanguageType(newBase)));
    }

    /**
     * Returns null until onCreate has run.
     */
    public DrawerLayout getDrawer()
    {
        return drawer;
    }

    @Override
    public void onBackPressed()
    {
        if(getSupportFragmentManager().getBackStackEntryCount()>0)
        {
            getSupportFragmentManager().popBackStack();
        }
        else if(drawer.isDrawerOpen(Gravity.START))
        {
            drawer.closeDrawer(Gravity.START);
        }
        else
        {
            // Example: a press at t=10000 shows the message and stores 10000; a press at 11500
            // exits because 12000 > 11500, while a press at 12500 would show the message again.
            if(mBackPressed + TIME_INTERVAL > System.currentTimeMillis())
            {
                super.onBackPressed();
            }
            else
                showMessage(HomeActivity.this.getResources().getString(R.string.back_again_exit));
            // Stored after both outcomes, so each message press opens a new two-second window.
            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs after setContentView so the bound views exist.
        ButterKnife.bind(this);
        // Set here too, as init() is skipped when the intent carries a fragment.
        drawer = findViewById(R.id.drawer_layout);
        mContext = this;
        setSupportActionBar(toolbar);
        initToolbar(R.string.title_home,false);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_home));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        // Null when the activity was launched without a fragment.
        Fragment restoredFragment = (Fragment) getIntent().getParcelableExtra(FRAGMENT_KEY);
        if (restoredFragment == null) {
            init();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Flushes earlier queued commits so this replace is applied after them.
            fragmentManager.executePendingTransactions();
            transaction.replace(R.id.content, restoredFragment);
            transaction.commit();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tagged with CategoryFragment.TAG so the fragment can later be found by tag.
        transaction.replace(R.id.frmContainer, CategoryFragment.newInstance(), CategoryFragment.TAG).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The list/grid action from the shared menu is hidden on this screen.
        menu.findItem(R.id.action_list_grid).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_location:
                StoreLocationActivity.launchActivity(this);
                break;
            case R.id.action_wish_list:
                WishListActivity.launchActivity(this);
                break;
            case R.id.action_search:
                SearchActivity.launchActivity(this);
                break;
            case R.id.action_profile:
                AccountActivity.launchActivity(this);
                break;
        }

        // Returns true for every item, including ids not matched above, so the selection is
        // treated as handled in all cases.
        return true;
    }

    @Override
    protected void onStart()
    {
        // onStart, not onRestart: the fragment manager takes commits again only once started.
        super.onStart();
        // The rebuild runs only when AccountActivity flagged a language change, so the toolbar and
        // fragments reload their strings. The flag is cleared at the end, so later starts skip
        // this.
        if(AccountActivity.languageChanged)
        {
            // Redoes the toolbar and fragment setup from onCreate, except initToolbar, so the
            // views and fragments pick up the new language's strings.
            ButterKnife.bind(this);
            mContext = this;
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_home));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            Fragment restoredFragment = (Fragment) getIntent().getParcelableExtra(FRAGMENT_KEY);
            if (restoredFragment == null)
            {
                init();
            }
            else
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragmentManager.executePendingTransactions();
                transaction.replace(R.id.content, restoredFragment);
                transaction.commit();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frmContainer, CategoryFragment.newInstance(), CategoryFragment.TAG).commit();
            AccountActivity.languageChanged = false;
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour.
        super.onResume();
    }
}
