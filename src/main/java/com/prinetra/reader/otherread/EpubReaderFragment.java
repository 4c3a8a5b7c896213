/*
 * Shows one EPUB chapter in a web view and keeps a vertical seek bar beside it in step with the
 * scroll position. The web view's scroll listener drives the bar, and user drags on the bar scroll
 * the page back. Setup runs in a fixed order: onCreateView inflates and binds both views, then
 * onViewCreated reads the arguments, builds the fade animations, wires the bar, and finally loads
 * the chapter. Showing and hiding the bar go through fade animations, with a delayed handler task
 * that hides it after three seconds.
 */
package com.prinetra.reader.otherread;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;
import com.prinetra.reader.otherread.epubview.ObservableWebView;
import com.prinetra.reader.otherread.epubview.VerticalSeekbar;

import nl.siegmann.epublib.domain.Book;

/**
 * EPUB 的一章: 网页显示章节文件, 旁边的竖直进度条跟随滚动
 */
public class EpubReaderFragment extends Fragment {

    /**
     * Packs the page index, book, file name and flag into the arguments bundle, so they come back
     * through getArguments when the system re-creates the fragment.
     */
    public static Fragment newInstance(int position, Book book, String filename, boolean smilavailable) {
        Fragment pageFragment = new EpubReaderFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putSerializable("book", book);
        arguments.putString("filename", filename);
        arguments.putSerializable("smilavailable", smilavailable);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    public ReadEPubActivity activity;
    public int position = -1;
    public Handler handler = new Handler();
    public ObservableWebView webView;
    public VerticalSeekbar seekBar;
    public int savedScrollY;
    public Animation fadeInAnimation, fadeOutAnimation;


    public View mView;


    /**
     * Only starts the fade-in when the bar is hidden; the bar becomes visible when the animation
     * starts.
     */
    public void showSeekbar() {
        if (seekBar != null && !isSeekbarVisible(seekBar)) {
            seekBar.startAnimation(fadeInAnimation);
        }
    }

    /**
     * During a fade-out the bar stays VISIBLE until the animation ends, so the visibility checks
     * here and in showSeekbar still treat it as shown.
     */
    public void hideSeekbar() {
        if (seekBar != null && isSeekbarVisible(seekBar)) {
            seekBar.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Both listeners touch seekBar, so bindViews must have run before either animation plays.
     */
    public final void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
                seekBar.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
            }
        });
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                seekBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void loadArguments() {
        // The cast means this fragment can only be hosted by ReadEPubActivity; setupWebView later
        // uses activity and position to find the chapter file.
        activity = ((ReadEPubActivity) getActivity());
        position = getArguments().getInt("position");
        Book book = (Book) getArguments().getSerializable("book");
        String filename = getArguments().getString("filename");
        boolean smilAvailable = getArguments().getBoolean("smilavailable");
    }

    public final void setupSeekBar() {
        seekBar.setFragment(this);
        if (seekBar.getProgressDrawable() != null) {
            seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(CommontUtil.getGlobeContext(), R.color.btn_press_color), PorterDuff.Mode.SRC_IN);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar2) {
            }

            public void onProgressChanged(SeekBar seekBar2, final int progress, boolean fromUser) {
                // Only drags by the user scroll the page; the setProgress call from the scroll
                // listener arrives with fromUser false, so the two never feed each other.
                if (fromUser) {
                    // Each drag event posts its own delayed scroll, and these run in the order
                    // they were posted.
                    webView.postDelayed(new Runnable() {
                        public void run() {
                            // the seek bar position is the scroll offset itself
                            webView.setScrollY(progress);
                        }
                    }, 200);
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar2) {
            }
        });
    }

    public final void setupWebView() {
        webView.setFragment(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes this fragment to the page's JavaScript under the name Highlight.
        webView.addJavascriptInterface(this, "Highlight");
        webView.setScrollListener(new ObservableWebView.ScrollListener() {

            @Override
            public void onScroll(int progress) {
                // A scroll back to the very top leaves savedScrollY at its last non-zero value.
                if (webView.getScrollY() != 0) {
                    savedScrollY = webView.getScrollY();
                }
                // The range runs from zero to the largest scroll offset. For example, a content
                // height of 2000 at scale 1.5 gives 3000 px, and with an 800 px tall view the
                // maximum is 2200.
                int height = (int) Math.floor(webView.getContentHeight() * webView.getScale());
                int webViewHeight = webView.getMeasuredHeight();
                seekBar.setMax(height - webViewHeight);
                seekBar.setProgress(progress);
            }
        });
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Needs activity and position, so loadArguments must run first.
        String path = activity.getChapterPath(position);
        webView.loadUrl("file://" + path);
    }


    public boolean isSeekbarVisible(View seekBar) {
        return seekBar.getVisibility() == View.VISIBLE;
    }

    public Runnable hideSeekbarTask = new Runnable() {
        public void run() {
            hideSeekbar();
        }
    };

    /**
     * Removes every pending run of the hide task. Calling scheduleHideSeekbar twice without
     * cancelling queues two separate hides.
     */
    public void cancelHideSeekbar() {
        handler.removeCallbacks(hideSeekbarTask);
    }

    public void scheduleHideSeekbar() {
        handler.postDelayed(hideSeekbarTask, 3000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Position is restored only when both position and book were saved.
        if (savedInstanceState != null && savedInstanceState.containsKey("position")
                && savedInstanceState.containsKey("book")) {
            position = savedInstanceState.getInt("position");
            Book book = (Book) savedInstanceState.getSerializable("book");
            String filename = savedInstanceState.getString("filename");
            boolean smilAvailable = savedInstanceState.getBoolean("smilavailable");
        }
        mView = inflater.inflate(R.layout.fragment_epub_reader, container, false);
        bindViews();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        initAnimations();
        setupSeekBar();
        setupWebView();
    }

    public void bindViews() {
        seekBar = (VerticalSeekbar) mView.findViewById(R.id.scrollSeekbar);
        webView = (ObservableWebView) mView.findViewById(R.id.contentWebView);
    }
}
