/*
 * Shows a row of collection tabs and, below it, a vertical list of the selected collection's
 * ringtones taken from AnimalCache, and opens a tapped ringtone's detail screen through
 * navigation. onCreate chooses the starting collection, from arguments or the first cached one.
 * onViewCreated then runs setupRecyclerView, which builds the tabs first, then the row sizes, then
 * the adapter. The fields collection, currentCollectionId and scrollDy are shared by the scroll
 * listener, refreshCollection and jumpToTop, which show or hide MainActivity's banner only while
 * the shown collection's id equals currentCollectionId. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.binding.HomeContentBinding;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.Collection;
import com.tellavex.animalsound.freering.di.component.FragmentComponent;
import com.tellavex.animalsound.freering.info.JumpToTopEvent;
import com.tellavex.animalsound.freering.info.OpenDetailEvent;
import com.tellavex.animalsound.freering.info.ReloadMoreAppEvent;
import com.tellavex.animalsound.freering.base.BaseFragment;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.util.DimensionUtils;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListAnimalSoundFragment extends BaseFragment<HomeContentBinding, FavoriteViewModel> implements ItemListener {
    /**
     * Holds "class " followed by the full class name, because String.valueOf calls the Class's
     * toString.
     */
    public static final String TAG = String.valueOf(ListAnimalSoundFragment.class);

    RingtoneListAdapter adapter;
    LinearLayoutManager layoutManager;
    private TabLayout.Tab selectedTab;
    private Collection collection;
    /**
     * Id of the collection this fragment was created for, -2 when no arguments were given. Banner
     * updates and jumpToTop act only while the shown collection's id matches it.
     */
    private int currentCollectionId;
    private int itemWidth, itemHeight;
    /**
     * Total vertical scroll in pixels since creation, summed from onScrolled deltas. Values of 100
     * or less count as near the top.
     */
    private int scrollDy;
    private int screenHeight;
    private RecyclerView recyclerView;
    HomeContentBinding binding;

    /**
     * Decodes only the placeholder's bounds, with no pixels, and scales its height to keep the
     * aspect ratio. For example, bounds 400 wide and 200 high with width 1000 give 1000*200/400 =
     * 500.
     */
    private int computeImageHeight(int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_1, options);
        return width * options.outHeight / options.outWidth;

    }

    /**
     * Added only when favorites are shown. Once the list grows taller than the screen, it removes
     * itself so the banner is revealed once, not on every layout pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (recyclerView.getHeight() > screenHeight) {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((MainActivity) getActivity()).revealBanner();
            }
        }
    };

    public ListAnimalSoundFragment() {
        // Required empty public constructor
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_content;
    }


    @Override
    public void openDetail(AnimalRingInfo detail) {
        // Navigation needs the fragment's view to find its controller, so taps that arrive without
        // a view are ignored.
        if (getView() == null) return;

        EventBus.getDefault().post(new OpenDetailEvent());
        // The player's current ring index travels to the detail screen with the ringtone.
        int ringIndex = PlaybackController.getInstance().getCurrentIndex();

        try {
            String from;
            // Maps the collection id to a source label: -2 is "home", -1 is "favorite", and any
            // other id is "collection". For example, id -1 gives the event
            // "e2_play_from_favorite".
            if(collection.getId() == -2){
                from = "home";
            }else if(collection.getId() == -1){
                from = "favorite";
            }else{
                from = "collection";
            }

            HomeFragmentDirections.ActionOpenDetail directions = HomeFragmentDirections.actionOpenDetail(detail, ringIndex, from);
            Navigation.findNavController(getView()).navigate(directions);
            String analyticsEvent = String.format("e2_play_from_%s", from);
            AnalyticsTracker.getInstance().logEvent(analyticsEvent);
            // The same event name is sent to a second tracker class of the same name in another
            // package.
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent(analyticsEvent);
        } catch (Exception ex) {
            // Errors from navigation or logging are logged and dropped, and the screen stays where
            // it was.
            Logger.warn(ex, ">>> Error open detail screen");
        }
    }

    private boolean isFavoriteCollection() {
        return collection != null && collection.getId() == -1;
    }

    private void bindAnimalList(List<AnimalRingInfo> ringtones) {
        // Unregisters the old adapter's events before it is replaced, so only the current adapter
        // keeps reacting to bus events.
        if (adapter != null) adapter.unregisterEvents();
        // recyclerView and collection must already be set; setupRecyclerView and the tab listener
        // assign them first.
        adapter = new RingtoneListAdapter(getContext(), this, ringtones, collection.getId(), recyclerView);
        adapter.setRowHeights(itemWidth, itemHeight);
        adapter.loadApps(false);
        recyclerView.setAdapter(adapter);
    }

    private void setupTabs() {
        List<Collection> collections = AnimalCache.getInstance().getCollections();
        // When the cache is empty, offline data is loaded. If there is still none, an empty list
        // is used and no tabs are added.
        if (collections == null) {
            AnimalCache.getInstance().loadOfflineData();
            collections = AnimalCache.getInstance().getCollections();
        }
        if (collections == null) {
            collections = new ArrayList<>();
        }
        for (Collection collection : collections) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setText(collection.getName());
            tab.setTag(collection);
            binding.tabLayout.addTab(tab);
        }
        //set width of tab margin
        for (int j = 0; j < binding.tabLayout.getTabCount(); j++) {
            // The tab layout's first child holds one view per tab, so index j reaches the view for
            // tab j and sets its margins in pixels.
            View tab = ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(j);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 20, 10, 20);
            tab.requestLayout();
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()  {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Playback stops on every selection event, even when the same tab was already
                // selected and nothing else changes.
                if (PlaybackController.getInstance().isPlaying())
                    PlaybackController.getInstance().setPlaying(false);

                if (selectedTab == tab) return;

                collection = (Collection) tab.getTag();
                bindAnimalList(AnimalCache.getInstance().getRingtonesByCollection(collection));
                refreshCollection();

                currentCollectionId = collection.getId();
                selectedTab = tab;

                // Only ids above zero count as collection opens, so home (-2) and favorites (-1)
                // are not logged.
                if (currentCollectionId > 0) {
                    AnalyticsTracker.getInstance().logCollectionOpen(currentCollectionId);
                    com.tellavex.animalsound.freering.support.AnalyticsTracker
                            .getInstance()
                            .logEvent("e2_open_collection");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Re-selects the tab remembered from an earlier selection when the tabs are built again.
        if (selectedTab != null) {
            binding.tabLayout.selectTab(selectedTab);
        }
    }

    private void setupRecyclerView() {
        setupTabs();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // Usable width is the screen width minus 20dp. Rows are 240/688 of it wide, so a 1060 px
        // width gives 1060*240/688 = 369 px after integer division.
        int screenWidth = displayMetrics.widthPixels - DimensionUtils.dpToPx(20.0F);

        itemWidth = screenWidth * 240 / 688;
        itemHeight = computeImageHeight(screenWidth);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = binding.recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDy += dy;

                if (!(getActivity() instanceof MainActivity))
                    return;

                MainActivity mainActivity = (MainActivity) getActivity();

                // Hides the banner while this is the current collection and near the top (scrollDy
                // 100 or less), while scrolling down (dy > 0), or when the first row is fully
                // visible. Otherwise it reveals the banner, but only for the current collection.
                if (((collection != null && (collection.getId() == currentCollectionId) && (scrollDy <= 100)) || dy > 0) || layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    mainActivity.hideBanner();
                } else if (collection != null && collection.getId() == currentCollectionId) {
                    mainActivity.revealBanner();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DimensionUtils.dpToPx(10.0F), DimensionUtils.dpToPx(0.0F)));

        // Without a collection, the list gets no adapter and stays empty.
        if (collection == null) {
            return;
        }
        if (isFavoriteCollection()) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        bindAnimalList(AnimalCache.getInstance().getRingtonesByCollection(collection));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events reach the fragment for its
        // whole life, even while its view is gone.
        EventBus.getDefault().register(this);
        viewModel.setView(this);
        if (getArguments() != null && getArguments().containsKey("CollectionIdTag")) {
            collection = (Collection) getArguments().getSerializable("CollectionIdTag");
            currentCollectionId = getArguments().getInt("CurrentCollectionIdTag");
        } else {
            // With no arguments, this fragment acts as home (-2) and shows the first cached
            // collection, loading offline data if the cache is empty.
            currentCollectionId = -2;
            if (AnimalCache.getInstance().getCollections() == null) {
                AnimalCache.getInstance().loadOfflineData();
            }
            if (AnimalCache.getInstance().getCollections().size() > 0) {
                collection = AnimalCache.getInstance().getCollections().get(0);
            }
        }

        // The total scroll survives recreation through the key written in onSaveInstanceState.
        scrollDy = savedInstanceState == null ? 0 : savedInstanceState.getInt("CurrentScrollDy");

        Logger.info("ListFragment OnCreate..................");
    }


    @Override
    public void onDestroy() {
        // The layout listener is added while favorites are shown, and the tab may have changed
        // since, so it is removed whatever the collection is now.
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (adapter != null) {
            // Stops the adapter's own event handling along with the fragment's.
            adapter.unregisterEvents();
        }
    }


    @Override
    public void injectDependencies(FragmentComponent fragmentComponent) {
        fragmentComponent.injectListAnimalSound(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("CurrentScrollDy", scrollDy);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is stored before the early return, so jumpToTop can use it even when no
        // collection was found.
        this.binding = getBinding();
        if (collection == null) {
            return;
        }

        MainActivity mainActivity = (MainActivity) getParentActivity();

        // Toolbar
        mainActivity.updateDetailToolbar(true, null);

        setupRecyclerView();
    }

    @Subscribe
    public void jumpToTop(JumpToTopEvent event) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Only the fragment showing its own collection responds. It jumps to the first row and
            // hides the banner, matching the scroll listener's near-top rule.
            if (collection == null || collection.getId() != currentCollectionId) return;
            layoutManager.scrollToPositionWithOffset(0, 0);
            ((MainActivity) getActivity()).hideBanner();
        }
    }

    @Override
    public void toggleFavorite(AnimalRingInfo animal, AnimalSoundRowBinding binding) {
        viewModel.toggleFavorite(getContext(), animal, binding);
    }

    @Subscribe
    public void onReloadMoreAppEvent(ReloadMoreAppEvent event) {
        if (adapter != null) {
            // Unlike the first load in bindAnimalList, which always passes false, this passes
            // whether favorites are shown.
            adapter.loadApps(isFavoriteCollection());
        }
    }

    public void refreshCollection() {
        boolean isCurrentCollection = collection != null && collection.getId() == currentCollectionId;
        if (isCurrentCollection) {
            // Uses the same near-top test as the scroll listener to set the banner after a tab
            // change.
            if (scrollDy <= 100 || layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                ((MainActivity) getActivity()).hideBanner();
            } else {
                ((MainActivity) getActivity()).revealBanner();
            }
        }

        if (!isFavoriteCollection()) return;

        // Favorites are rebuilt only when the cache reports changes. The flag is then cleared so
        // later tab switches reuse the list.
        if (AnimalCache.getInstance().isFavoritesChanged()) {
            bindAnimalList(AnimalCache.getInstance().getRingtonesByCollection(collection));
            AnimalCache.getInstance().setFavoritesChanged(false);
        }
    }
}
