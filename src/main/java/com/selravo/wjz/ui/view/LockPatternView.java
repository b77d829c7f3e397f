/*
 * Draws a 3x3 dot board as a square and turns a finger stroke into an ordered list of distinct
 * cells. ACTION_DOWN clears the board and reports onPatternStart; each newly reached cell, plus
 * any cell jumped over, is added and reported through onPatternCellAdded; lifting the finger
 * reports onPatternDetected, or onPatternCleared if no cell was hit. The finished pattern stays
 * drawn until clearPattern, clearPatternDelayed or the next touch clears it, and
 * setDisplayMode(Wrong) repaints it red in the meantime. patternToString and stringToPattern
 * convert between cells and digit strings.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 手势密码盘：手指划过的点依次连线，抬起时把划出的点序列交给监听者
 */
public class LockPatternView extends View {

    /** 盘上的一个点，row、column 取 0..2 */
    public static final class Cell {
        final int row;
        final int column;

        /**
         * One shared instance per cell, so of() returns the same object for the same row and
         * column; indices outside 0..2 throw ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        /** 正常显示 */
        Correct,
        /** 输错时标红 */
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Milliseconds clearPatternDelayed waits before clearing.
     */
    private static final long CLEAR_DELAY = 1000;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * pattern keeps the order of selection and selected answers membership; select and
     * clearPattern update both together.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; MOVE and UP do nothing outside it.
     */
    private boolean inProgress;
    /**
     * Last finger position, -1 when no finger is down; onDraw draws the trailing line to it only
     * while a stroke is in progress.
     */
    private float touchX = -1;
    private float touchY = -1;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(4 * density);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setColor(Color.GREEN);
        setClickable(true);
    }

    public Paint getmPathPaint() {
        return mPathPaint;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // Also cancels a pending delayed clear, so it cannot wipe a pattern drawn later.
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing always returns to the normal colour, so Wrong mode does not carry over to the
        // next attempt.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void clearPatternDelayed() {
        // Removing first means repeated calls leave one clear, CLEAR_DELAY after the latest call.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /** 点序列存为字符串：每个点一位数字 row*3+column */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            // Example: cell (1, 2) becomes '0' + 5, the digit '5'; a whole pattern is one digit
            // per cell, in order.
            sb.append((char) ('0' + cell.row * 3 + cell.column));
        }
        return sb.toString();
    }

    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        if (string == null) {
            return result;
        }
        for (int i = 0; i < string.length(); i++) {
            // Characters outside '0'..'8' are skipped; '5' maps back to row 5 / 3 = 1, column 5 %
            // 3 = 2.
            int index = string.charAt(i) - '0';
            if (index >= 0 && index < 9) {
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // The board is square: an unconstrained side follows the other side, otherwise the smaller
        // side wins, and a zero size falls back to 240dp before resolveSize applies the specs.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        if (size == 0) {
            size = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float cellSize() {
        // The cell side is a third of the shorter content side, so the board stays square inside a
        // non-square view.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float board = cellSize() * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - board) / 2;
        return left + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        float board = cellSize() * 3;
        // The board is centred in the spare space. Example: content 300x400 gives cellSize 100 and
        // a board 300 tall, so the top offset is (400 - 300) / 2 = 50 and row 0's centre lies 100
        // below the top padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - board) / 2;
        return top + cellSize() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 3.5f;
        // Selected circles use red in Wrong mode, otherwise the path paint's colour, which callers
        // may change through getmPathPaint.
        int activeColor = displayMode == DisplayMode.Wrong ? Color.RED : mPathPaint.getColor();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                circlePaint.setColor(selected[row][column] ? activeColor : Color.LTGRAY);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                if (selected[row][column]) {
                    dotPaint.setColor(activeColor);
                    canvas.drawCircle(cx, cy, radius / 3, dotPaint);
                }
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        path.rewind();
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            if (i == 0) {
                path.moveTo(centerX(cell.column), centerY(cell.row));
            } else {
                path.lineTo(centerX(cell.column), centerY(cell.row));
            }
        }
        // The loose end follows the finger only while a stroke is in progress.
        if (inProgress && touchX >= 0) {
            path.lineTo(touchX, touchY);
        }
        // The path colour is switched to red just for this draw and then restored, so the paint
        // keeps its normal colour for Correct mode.
        int pathColor = mPathPaint.getColor();
        if (displayMode == DisplayMode.Wrong) {
            mPathPaint.setColor(Color.RED);
        }
        canvas.drawPath(path, mPathPaint);
        mPathPaint.setColor(pathColor);
    }

    private Cell hitCell(float x, float y) {
        // Hit radius is cellSize / 3, a little larger than the drawn circle radius of cellSize /
        // 3.5; the first matching cell in row order wins.
        float hitRadius = cellSize() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /** 加入手指所在的点；跨过的中间点（如从 0 到 2 经过 1）一并加入 */
    private void addCellAt(float x, float y) {
        Cell cell = hitCell(x, y);
        // Missed touches and cells already in the pattern are ignored, so each cell appears at
        // most once.
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A jump over a middle cell adds that cell first. Example: from (0, 0) to (0, 2), dRow
            // 0 and dColumn 2 are both even, so (0, 1) is added before (0, 2); from (0, 0) to (2,
            // 1), dColumn is 1 and nothing extra is added.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.row + dRow / 2;
                int midColumn = last.column + dColumn / 2;
                if ((dRow % 2 == 0) && (dColumn % 2 == 0) && !selected[midRow][midColumn]) {
                    select(Cell.of(midRow, midColumn));
                }
            }
        }
        select(cell);
    }

    private void select(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // Each added cell hands the listener an unmodifiable snapshot, so later additions do
            // not change a list it kept.
            listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            // Returning false declines the gesture, so its later events do not arrive here.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts from an empty board, which also drops the previous pattern
                // and any pending delayed clear.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(x, y);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCellAt(x, y);
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    touchX = touchY = -1;
                    if (pattern.isEmpty()) {
                        if (listener != null) {
                            listener.onPatternCleared();
                        }
                    } else if (listener != null) {
                        // The listener gets a copy; the pattern itself stays on screen until
                        // something clears it.
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is wiped and reported as cleared, never as detected.
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }
}
