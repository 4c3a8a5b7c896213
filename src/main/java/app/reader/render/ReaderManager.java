/*
 * Coordinates the reader's page rendering. A BookPager decides which pages come before, at and
 * after the reading position, and this singleton paints them with three drawers into off-screen
 * bitmaps that a page-turn animator shows. Four bitmap/canvas pairs are rotated by swapping
 * references instead of repainting, so after a turn only the newly exposed neighbour is drawn.
 * init must run first, because it builds the buffers, view and animator and paints the opening
 * pages. Font, colour, night-mode and chapter changes update the shared page style or the pager
 * content and then repaint the buffers, while a book-cover flag in ReaderSettings tracks whether
 * the cover is the page in front.
 */
package app.reader.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import app.common.lib.base.AppContext;
import app.book.db.BookDao;
import reader.draw.ChapterContent;
import reader.draw.ChapterLoader;
import reader.draw.DrawTextBean;
import reader.draw.ReaderPageInfo;
import app.main.reader.page.AnimationListener;
import app.main.reader.page.PageProvider;
import app.main.reader.pager.BookPager;
import app.main.reader.pager.ChapterSource;
import app.reader.pageturn.BasePageTurner;
import app.reader.pageturn.PageCurlView;
import app.reader.pageturn.ReaderPageLoader;
import app.reader.pageturn.SwipePageTurner;
import app.reader.settings.ReaderSettings;
import reader.util.PageColors;
import reader.util.ReaderConfig;
import app.main.res.Dimens;
import util.common.ToastUtils;

import java.util.List;

public class ReaderManager implements PageProvider {
    /**
     * Created lazily by getInstance without any locking; the same object is reused across readers,
     * so init must be called again to rebind it.
     */
    public static ReaderManager instance;
    public Context context;
    public Resources resources;
    public BookPager pager;
    public ChapterSource chapterSource;

    /**
     * Re-read from the pager after every move or repagination; currentDrawer paints the front
     * buffer, nextDrawer the back buffer and tailDrawer the middle buffer.
     */
    public DrawTextBean currentDrawer;//当前
    public DrawTextBean nextDrawer;//下一页
    public DrawTextBean tailDrawer;//上一页

    /**
     * Created in init and reused while the same reader is bound; invalidateView and initAnimation
     * dereference it, so init must come first.
     */
    public ReaderPageLoader view;

    /**
     * Handed only to drawBookCover, which paints the cover page placed before the first page of
     * the book.
     */
    public Bitmap coverBitmap, nextCoverBitmap;

    public Nomal_Book book;

    //前、中、后、备用
    public Bitmap frontBitmap, middleBitmap, backBitmap, spareBitmap;
    /**
     * Each canvas wraps the bitmap of the same name, and every swap moves a bitmap together with
     * its canvas so the pairs stay matched. Front is the page on screen, middle the previous page
     * and back the next page; spare only holds a reference during swaps.
     */
    public Canvas frontCanvas, middleCanvas, backCanvas, spareCanvas;
    /**
     * Shared style passed to every draw call; font and colour changes write into it and then
     * repaint.
     */
    public ReaderPageInfo pageStyle;


    public BasePageTurner pageAnimation;
    /**
     * The reader the current view was built for, compared by reference in init to decide whether a
     * new view is needed.
     */
    private WL_Reader boundReader;
    /**
     * Size of the current bitmaps; a different page size in init forces new buffers.
     */
    private int bufferWidth, bufferHeight;
    public int fontStep = 0;
    public int maxTextSize = 0;
    public int minTextSize = 0;

    /**
     * Bounds come from dimension resources: with a step of 3 px and a normal size of 18 px, the
     * maximum is 18 + 5×3 = 33 and the minimum is 18 − 3 = 15.
     */
    public ReaderManager() {
        fontStep = getResources().getDimensionPixelOffset(Dimens.tr_reader_txtsize_dx);
        maxTextSize = getResources().getDimensionPixelOffset(Dimens.tr_reader_txtsize_nomal) + fontStep * 5;
        minTextSize = getResources().getDimensionPixelOffset(Dimens.tr_reader_txtsize_nomal) - fontStep * 1;

    }

    public static ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    public void setListener(AnimationListener animationListener) {
        if (pageAnimation != null) {
            pageAnimation.setListener(animationListener);
        }
    }

    /**
     * Flip style 0 selects the curl animator, and every other value falls back to the swipe
     * turner. Needs the bitmaps and view from init, and replaces any previous animator on the
     * view.
     */
    public void initAnimation() {
        if (ReaderSettings.getInstance().getFlipStyle() == 0) {
            pageAnimation = new PageCurlView(frontBitmap, middleBitmap, backBitmap, this);
        } else if( ReaderSettings.getInstance().getFlipStyle() ==1){
            pageAnimation = new SwipePageTurner(frontBitmap, middleBitmap, backBitmap, this);
        }else{
            pageAnimation = new SwipePageTurner(frontBitmap, middleBitmap, backBitmap, this);
        }
        view.setPageTurner(pageAnimation);
    }


    /**
     * Rotations only swap field references, so the animator must be given the new bitmap objects
     * after each one or it would draw stale pages.
     */
    public void refreshCanvases() {
        pageAnimation.setBitmaps(frontBitmap, middleBitmap, backBitmap);
    }

    @Override
    public boolean isLastPage() {
        return pager.isLastPage();
    }

    @Override
    public boolean isBookFirstPage() {
        return pager.isBookFirstPage();
    }

    /**
     * 绘制书籍适合的高度
     */
    @Override
    public int getPageHeight() {
        return ReaderSettings.getInstance().getPageHeight();
    }

    /**
     * Fetched lazily from the application context; the constructor calls this before any other
     * field is set.
     */
    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = AppContext.get().getResources();
        }
        return resources;
    }

    /**
     * 下一页
     */
    @Override
    public void nextPage() {
        // While the cover is showing, the pager is moved off it and the flag is cleared before
        // advancing, so the turn starts from real content.
        if (ReaderSettings.getInstance().isBookCover()) {
            pager.leaveCover();
            ReaderSettings.getInstance().setBookCover(false);
        }
        long startTime = System.currentTimeMillis();
        pager.nextPage(book);
        currentDrawer = pager.getCurrentDrawer();
        nextDrawer = pager.getNextDrawer();
        tailDrawer = pager.getTailDrawer();
        // On a last page no rotation happens: the previous and current pages are repainted in
        // place and the animator keeps its bitmaps.
        if (!isLastPage()) {
            // 后页变为当前页，空出的画布绘制新的下一页
            spareBitmap = middleBitmap;
            spareCanvas = middleCanvas;
            middleBitmap = frontBitmap;
            middleCanvas = frontCanvas;
            frontBitmap = backBitmap;
            frontCanvas = backCanvas;
            backCanvas = spareCanvas;
            backBitmap = spareBitmap;
            // spareCanvas now refers to the same canvas as backCanvas, so this paints the new next
            // page.
            nextDrawer.drawPage(
                    spareCanvas,
                    pageStyle, book);
            refreshCanvases();
        } else {
            tailDrawer.drawPage(
                    middleCanvas,
                    pageStyle, book);
            currentDrawer.drawPage(
                    frontCanvas,
                    pageStyle, book);
        }
        // Debug timing of the whole turn in milliseconds.
        System.out.println("Reader_Main.nextPage()-->渲染页面需要的总时间：" + (System
                .currentTimeMillis() - startTime));
    }

    /**
     * 上一页
     */
    @Override
    public void prevPage() {
        pager.prevPage();
        currentDrawer = pager.getCurrentDrawer();
        nextDrawer = pager.getNextDrawer();
        tailDrawer = pager.getTailDrawer();
        if (!isFirstPage()) {
            // When the pager asks for a full redraw, all three pages are repainted into the
            // buffers they already occupy; no reference moved, so the animator's bitmaps stay
            // valid and refreshCanvases is skipped.
            if (pager.needsFullRedraw()) {
                nextDrawer.drawPage(
                        backCanvas, pageStyle, book);
                currentDrawer.drawPage(
                        frontCanvas,
                        pageStyle, book);
                tailDrawer.drawPage(
                        middleCanvas,
                        pageStyle, book);
                return;
            }
            // 中页变为当前页，空出的画布绘制新的上一页
            spareBitmap = backBitmap;
            spareCanvas = backCanvas;
            backBitmap = frontBitmap;
            backCanvas = frontCanvas;
            frontBitmap = middleBitmap;
            frontCanvas = middleCanvas;
            middleCanvas = spareCanvas;
            middleBitmap = spareBitmap;
            // Paints the new previous page into the freed buffer, which is now the middle one.
            tailDrawer.drawPage(
                    spareCanvas, pageStyle, book);
        } else {
            // At the first page of a chapter the next and current pages are repainted in place;
            // unless it is also the first page of the book, nothing more is needed.
            nextDrawer.drawPage(
                    backCanvas,
                    pageStyle, book);
            currentDrawer.drawPage(
                    frontCanvas,
                    pageStyle, book);
            if (!pager.isBookFirstPage()) {
                return;
            }
            // At the first page of the book the buffers rotate back once more and all three are
            // repainted, so the middle buffer ends up holding the cover as the previous page.
            spareBitmap = backBitmap;
            spareCanvas = backCanvas;
            backBitmap = frontBitmap;
            backCanvas = frontCanvas;
            frontBitmap = middleBitmap;
            frontCanvas = middleCanvas;
            middleCanvas = spareCanvas;
            middleBitmap = spareBitmap;
            tailDrawer.drawBookCover(
                    spareCanvas, pageStyle, book, coverBitmap, nextCoverBitmap);
            nextDrawer.drawPage(
                    backCanvas,
                    pageStyle, book);
            currentDrawer.drawPage(
                    frontCanvas,
                    pageStyle, book);
        }
        refreshCanvases();
    }

    @Override
    public int getPageWidth() {
        return ReaderSettings.getInstance().getPageWidth();
    }

    @Override
    public Context getContext() {
        if (context == null) {
            context = AppContext.get();
        }
        return context;
    }

    @Override
    public void invalidateView() {
        view.postInvalidate();
    }

    @Override
    public boolean isFirstPage() {
        return pager.isFirstPage();
    }

    /**
     * Raises the size by one step, clamped to maxTextSize: with a maximum of 33 and a step of 3,
     * size 31 becomes 33, not 34. At or above the maximum only a toast is shown. Returns the
     * resulting size in either case.
     */
    public int increaseFontSize() {
        int nextFontSize = pageStyle.getFontSize();
        if (nextFontSize >= maxTextSize) {
            ToastUtils.showImageToast(false, "已经是最大啦");
        } else {
            nextFontSize = nextFontSize + fontStep;
            if (nextFontSize > maxTextSize) {
                pageStyle.setFontSize(maxTextSize);
            } else {
                pageStyle.setFontSize(nextFontSize);
            }
            rebuildPages();
            invalidateView();
        }
        return pageStyle.getFontSize();
    }

    /**
     * Does nothing when there is no pager or the pager has no read tid; otherwise writes the
     * position into book, which init must have set, and stores it through BookDao.
     */
    public void saveReadingProgress() {
        if (pager != null) {
            String read_tid = pager.getReadTid();
            if (TextUtils.isEmpty(read_tid))
                return;
            book.setRead_tid(read_tid);
            book.setRead_position(pager.getReadPosition());
            book.setHasupdata(false);
            book.setBook_history(1);
            BookDao.saveBook(book);
        }
    }

    /**
     * Mirror of increaseFontSize: lowers the size by one step, clamped to minTextSize, so with a
     * minimum of 15 and a step of 3, size 16 becomes 15.
     */
    public int decreaseFontSize() {
        int nextFontSize = pageStyle.getFontSize();
        if (nextFontSize <= minTextSize) {
            ToastUtils.showImageToast(false, "已经是最小啦");
        } else {
            nextFontSize = nextFontSize - fontStep;
            if (nextFontSize < minTextSize) {
                pageStyle.setFontSize(minTextSize);
            } else {
                pageStyle.setFontSize(nextFontSize);
            }
            rebuildPages();
            invalidateView();
        }
        return pageStyle.getFontSize();
    }

    public List<Nomal_Chapter> getChapters() {
        return chapterSource.getChapters();
    }

    public Nomal_Chapter getCurrentChapter() {
        return pager.getCurrentContent().getNomal_chapter();
    }

    public ReaderPageLoader getView() {
        return view;
    }

    public int getCurrentPage() {
        return pageStyle.getFontSize();
    }

    /**
     * Never returns null: an absent pager and an empty tid both give an empty string.
     */
    public String getReadTid() {
        if (pager != null) {
            String read_tid = pager.getReadTid();
            if (TextUtils.isEmpty(read_tid))
                return "";
            return read_tid;
        }
        return "";
    }

    public boolean isNightMode() {
        return ReaderSettings.getInstance().isNightMode();
    }


    /**
     * The cover flag is cleared first so that a previous session's cover state does not carry
     * over.
     */
    public void init(WL_Reader wl_reader, ChapterLoader loader, ChapterSource chapterSource, Nomal_Book book, Bitmap coverBitmap, Bitmap nextCoverBitmap) {
        ReaderSettings.getInstance().setBookCover(false);
        pageStyle = ReaderConfig.getPageInfo();

        // Buffers and the animator are rebuilt when the reader or the page size changes.
        // Otherwise later calls reuse them.
        int width = ReaderSettings.getInstance().getPageWidth();
        int height = ReaderSettings.getInstance().getPageHeight();
        // The view is replaced only when the reader changes. A size change alone keeps the view
        // but allocates four new RGB_565 bitmaps, two bytes per pixel, and a fresh animator.
        // initAnimation runs last because it needs both the view and the bitmaps.
        if (view == null || boundReader != wl_reader || width != bufferWidth || height != bufferHeight) {
            if (view == null || boundReader != wl_reader) {
                view = new ReaderPageLoader(wl_reader);
                boundReader = wl_reader;
            }
            bufferWidth = width;
            bufferHeight = height;
            frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            middleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            spareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            frontCanvas = new Canvas(frontBitmap);
            middleCanvas = new Canvas(middleBitmap);
            backCanvas = new Canvas(backBitmap);
            spareCanvas = new Canvas(spareBitmap);
            initAnimation();
        }
        this.book = book;
        this.coverBitmap = coverBitmap;
        this.nextCoverBitmap = nextCoverBitmap;
        this.chapterSource = chapterSource;
        // A new pager is created on every call, starting at the chapter source's start content.
        pager = new BookPager(wl_reader, chapterSource.getStartContent(), this.chapterSource);
        pager.bindReader(wl_reader);
        currentDrawer = pager.getCurrentDrawer();
        currentDrawer.drawPage(frontCanvas, pageStyle, this.book);
        // At the book's first page the cover is drawn into middle and then rotated to front; back
        // ends up holding the first page, and middle holds the buffer that had the next page drawn
        // into it.
        if (pager.isBookFirstPage()) {
            // 先显示封面：封面画在中页，再轮换为当前页
            ReaderSettings.getInstance().setBookCover(true);
            tailDrawer = pager.getTailDrawer();
            tailDrawer.drawBookCover(middleCanvas, pageStyle, this.book, this.coverBitmap, nextCoverBitmap);
            nextDrawer = pager.getNextDrawer();
            nextDrawer.drawPage(backCanvas, pageStyle, this.book);
            spareCanvas = backCanvas;
            spareBitmap = backBitmap;
            backBitmap = frontBitmap;
            backCanvas = frontCanvas;
            frontBitmap = middleBitmap;
            frontCanvas = middleCanvas;
            middleCanvas = spareCanvas;
            middleBitmap = spareBitmap;
            refreshCanvases();
            return;
        }
        // Outside the cover case, neighbours are drawn only when they exist.
        if (!pager.isLastPage()) {
            nextDrawer = pager.getNextDrawer();
            nextDrawer.drawPage(backCanvas, pageStyle, this.book);
        }
        if (!pager.isFirstPage()) {
            tailDrawer = pager.getTailDrawer();
            tailDrawer.drawPage(middleCanvas, pageStyle, this.book);
        }
    }

    /**
     * Repaints the pages in their current buffers after a style change, using the drawers already
     * held. If the book's first page is current, the cover is redrawn into middle and, when the
     * cover is the page showing, rotated back to front as in init.
     */
    public void redrawAfterTurn() {
        pageAnimation.reset();
        if (pager.hasNextPage()) {
            nextDrawer.drawPage(backCanvas, pageStyle, book);
        }
        if (pager.hasTailPage()) {
            tailDrawer.drawPage(middleCanvas, pageStyle, book);
        }
        currentDrawer.drawPage(frontCanvas, pageStyle, book);
        if (pager.isBookFirstPage()) {
            tailDrawer = pager.getTailDrawer();
            tailDrawer.drawBookCover(middleCanvas, pageStyle, book, coverBitmap, nextCoverBitmap);
            if (ReaderSettings.getInstance().isBookCover()) {
                spareCanvas = backCanvas;
                spareBitmap = backBitmap;
                backBitmap = frontBitmap;
                backCanvas = frontCanvas;
                frontBitmap = middleBitmap;
                frontCanvas = middleCanvas;
                middleCanvas = spareCanvas;
                middleBitmap = spareBitmap;
                refreshCanvases();
            }
        }
    }

    /**
     * Re-splits the text into pages, for example after a font change, then repaints from the
     * pager's fresh drawers. At the book's first page the cover flag is cleared and the cover
     * takes the middle buffer; the current page is drawn last into front.
     */
    public void rebuildPages() {
        pageAnimation.reset();
        pager.repaginate();
        currentDrawer = pager.getCurrentDrawer();
        if (pager.hasNextPage()) {
            nextDrawer = pager.getNextDrawer();
            nextDrawer.drawPage(backCanvas, pageStyle, book);
        }
        if (pager.hasTailPage()) {
            tailDrawer = pager.getTailDrawer();
            tailDrawer.drawPage(middleCanvas, pageStyle, book);
        }
        if (pager.isBookFirstPage()) {
            ReaderSettings.getInstance().setBookCover(false);
            tailDrawer = pager.getTailDrawer();
            tailDrawer.drawBookCover(middleCanvas, pageStyle, book, coverBitmap, nextCoverBitmap);
        }
        currentDrawer.drawPage(frontCanvas, pageStyle, book);
    }

    public void setBackgroundColor(int colorIndex) {
        // An index past the end of PageColors.colors falls back to 0: with five colours, index 7
        // becomes 0.
        int index = colorIndex >= PageColors.colors.length ? 0 : colorIndex;
        ReaderSettings.getInstance().setPageBgIndex(index);
        pageStyle.setBackgroundColor(getContext().getResources().getColor(PageColors.colors[index]));
        redrawAfterTurn();
        invalidateView();
    }

    public void loadChapter(Nomal_Chapter chapter) {
        // Cached content of at least 100 characters is shown at once; missing or shorter content,
        // for example 40 characters, is left to pager.loadChapter.
        ChapterContent chapterContent = chapterSource.findContent(chapter.getTid());
        if (chapterContent != null && chapterContent.getChapter_content().length() >= 100) {
            pager.setChapterContent(chapterContent);
            rebuildPages();
            invalidateView();
            return;
        }
        pager.loadChapter(chapter);
    }

    public void setChapterContent(ChapterContent chapter) {
        // A null chapter is ignored.
        if (chapter != null) {
            pager.setChapterContent(chapter);
            rebuildPages();
            invalidateView();
        }
    }

    public void setNightMode(boolean nightmode) {
        ReaderSettings.getInstance().setNightMode(nightmode);
        // The font colour is one of two fixed packed colour values picked by mode; redrawAfterTurn
        // then repaints with the new style.
        pageStyle.refreshDayMode(!nightmode);
        pageStyle.setFontColor(nightmode ? -9079435 : -12237499);
        redrawAfterTurn();
        invalidateView();
    }



}
