/*
 * Tracks one touch stroke over a 3 x 3 grid, adding each dot the finger comes near to mPattern no
 * more than once. onTouchEvent feeds points to addHit, which finds a dot with detectCell and fires
 * the listener callbacks. onDraw paints mPattern and the last finger position in the colour of the
 * display mode. Callers react in onPatternDetected, then use setDisplayMode, disableInput and
 * clearPattern.
 */
package com.fenvatia.aipim.d.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots the user joins with one stroke. The pattern is reported when the finger
 * lifts and stays on screen, in the current display mode, until clearPattern is called.
 */
public class LockPatternView extends View {
	private static final int PREFERRED_SIZE_DP = 280;
    private static final int COLOR_DOT = 0xFFB0B0B0;
    private static final int COLOR_CORRECT = 0xFF2196F3;
    private static final int COLOR_WRONG = 0xFFE53935;

    /**
     * Holds each Cell no more than once, because detectCell skips cells already present, so nine
     * is its full size.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    /**
     * Lets the caller switch input off separately from the view's enabled state; onTouchEvent
     * checks both.
     */
    private boolean mInputEnabled = true;
    private boolean mEnableHapticFeedback;
    /**
     * True from the first dot hit until the finger lifts or the pattern is cleared. While it is
     * true the pattern is non-empty and a line follows the finger.
     */
    private boolean mPatternInProgress;
    private float mInProgressX;
    private float mInProgressY;

    /**
     * One dot of the grid. There is a single instance per row and column.
     */
    public static class Cell {
        /**
         * Cells are made in advance, so of returns the same object for each row and column. Cell
         * does not override equals, so mPattern.contains compares by identity and relies on this.
         */
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            // Row and column must be 0 to 2; any other value throws
            // ArrayIndexOutOfBoundsException.
            return sCells[row][column];
        }
    }

    /**
     * How the drawn pattern is coloured.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public void disableInput() {
        mInputEnabled = false;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mPatternInProgress = false;
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the preferred size is 560 px. resolveSize keeps that under UNSPECIFIED,
        // caps it at 400 under an AT_MOST limit of 400, and takes an EXACTLY size as given.
        int preferred = (int) (PREFERRED_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec),
                resolveSize(preferred, heightMeasureSpec));
    }

    private float cellWidth() {
        // Each cell is a third of the padded width; 600 px with no padding gives 200, so
        // centerX(1) is 300.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The cell not yet in the pattern whose dot lies near (x, y), or null.
     */
    private Cell detectCell(float x, float y) {
        // The hit area is a square, not a circle, with half-side 0.35 of the smaller cell side: 70
        // px for 200 px cells, so points between dots hit nothing.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Cell cell = Cell.of(i, j);
                // Cells already in the pattern are skipped, so revisiting a dot adds nothing.
                if (!mPattern.contains(cell) && Math.abs(x - centerX(j)) <= radius
                        && Math.abs(y - centerY(i)) <= radius) {
                    return cell;
                }
            }
        }
        return null;
    }

    private void addHit(float x, float y) {
        Cell cell = detectCell(x, y);
        if (cell == null) {
            return;
        }
        // The first dot of a stroke fires onPatternStart, not the touch-down itself.
        if (!mPatternInProgress) {
            mPatternInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        }
        mPattern.add(cell);
        if (mEnableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (mOnPatternListener != null) {
            // The listener gets the view's own list, not a copy, so the list it holds changes with
            // later hits and the next stroke.
            mOnPatternListener.onPatternCellAdded(mPattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        // getAction is not masked, so second-finger events match no case and fall through to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke replaces whatever pattern is still shown.
                mPattern.clear();
                mPatternInProgress = false;
                mPatternDisplayMode = DisplayMode.Correct;
                // A touch-down away from every dot leaves the pattern empty; a later move onto a
                // dot still starts it.
                addHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched points are checked too, so a fast stroke does not skip a dot.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(mPattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the smaller cell side; 200 px gives 12 px lines, 32 px selected dots
        // and 20 px other dots.
        float size = Math.min(cellWidth(), cellHeight());
        int color = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

        mPaint.setColor(color);
        mPaint.setStrokeWidth(size * 0.06f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int k = 1; k < mPattern.size(); k++) {
            Cell from = mPattern.get(k - 1);
            Cell to = mPattern.get(k);
            canvas.drawLine(centerX(from.column), centerY(from.row),
                    centerX(to.column), centerY(to.row), mPaint);
        }
        if (mPatternInProgress) {
            // mPatternInProgress is only set in addHit, just before a cell is added, so the
            // pattern here always has a last cell.
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mPaint);
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                boolean selected = mPattern.contains(Cell.of(i, j));
                mPaint.setColor(selected ? color : COLOR_DOT);
                canvas.drawCircle(centerX(j), centerY(i), size * (selected ? 0.16f : 0.1f), mPaint);
            }
        }
    }
}
