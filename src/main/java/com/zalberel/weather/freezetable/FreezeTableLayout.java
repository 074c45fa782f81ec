/*
 * Shows a table whose first column and header rows stay fixed while the body scrolls, using four
 * TableLayouts: A holds the corner cell, B the over-header and header rows of the other columns, C
 * the first cell of each body row and D the rest. B scrolls sideways, C vertically and D both
 * ways, and the custom scroll views copy each offset to their partner. setDataSource builds
 * everything: it measures header cells to fix column widths, builds body rows at those widths,
 * then equalises heights between A and B and between paired rows of C and D.
 */
package com.zalberel.weather.freezetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class FreezeTableLayout extends LinearLayout {

	/**
	 * Each setDataSource call creates these anew; A sits top-left, B top-right, C bottom-left and
	 * D bottom-right.
	 */
	TableLayout tableA , tableB ,tableC, tableD;
	HorizontalScrollView horizontalScrollViewB,horizontalScrollViewD;
	ScrollView scrollViewC , scrollViewD;
	private FreezeTableDataSource dataSource;
	public final String TAG = "TableMainLayout.java" ;	
	/**
	 * One measured width per column, with index 0 for the fixed first column; setDataSource sizes
	 * it to getColumnsCount.
	 */
	int [] headerCellsWidth;
	Context context;
	/**
	 * The over-header row of B, kept so setHeaderBackground can restyle it; it is null until
	 * setDataSource has run.
	 */
	TableRow componentBTableRow;

	public FreezeTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FreezeTableLayout(Context context, TextView textListMsg) {
		super(context);
		this.context = context;
		setTag("FreezeTableLayout");
	}
	
	/**
	 * The order matters. Scroll views are tagged before any scrolling so their listeners can tell
	 * themselves apart. Header rows must exist before their heights and widths are measured.
	 * headerCellsWidth must be filled before C and D rows are built, because their cell widths are
	 * read from it. Heights are equalised last, once every row exists.
	 */
	public void setDataSource(FreezeTableDataSource dataSource)
	{
		this.dataSource = dataSource;
		headerCellsWidth = new int[dataSource.getColumnsCount()];
		initComponents();
		setComponentsId();
		setScrollViewAndHorizontalScrollViewTag();
		horizontalScrollViewB.addView(tableB);
		scrollViewC.addView(tableC);
		scrollViewD.addView(horizontalScrollViewD);
		horizontalScrollViewD.addView(tableD);
		addComponentToLinearLayout();
		addTableRowToTableA();
		addTableRowToTableB();
		resizeHeaderHeight();
		getTableRowHeaderCellWidth();
		generateTableC_AndTable_D();
		resizeBodyTableRowHeight();
	}
	
	private void touchVisibility(View view)
	{
		int visibility = view.getVisibility();
		view.setVisibility(GONE);
		view.setVisibility(visibility);
	}

	private void initComponents()
	{
		tableA = new TableLayout(context);
		tableA.setTag("tableA");
		tableB = new TableLayout(context);
		tableB.setTag("tableB");
		tableC = new TableLayout(context);
		tableC.setTag("tableC");
		tableD = new TableLayout(context);
		tableD.setTag("tableD");
		horizontalScrollViewB = new MyHorizontalScrollView(context);
		horizontalScrollViewD = new MyHorizontalScrollView(context);
		scrollViewC = new MyScrollView(context);
		scrollViewD = new MyScrollView(context);
		// This runs after the first layout pass of the new data and scrolls D to the bottom, then
		// removes itself, so later layouts keep the user's scroll. C follows through the mirrored
		// scroll listener.
		scrollViewD.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				scrollViewD.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				scrollViewD.post(new Runnable()
				{
					@Override
					public void run()
					{
						scrollViewD.fullScroll(FOCUS_DOWN);
					}
				});
			}
		});
	}


	private void setComponentsId()
	{
		tableA.setId(1);
		horizontalScrollViewB.setId(2);
		scrollViewC.setId(3);
		scrollViewD.setId(4);
	}

	private void setScrollViewAndHorizontalScrollViewTag()
	{
		horizontalScrollViewB.setTag("horizontal scroll view b");
		horizontalScrollViewD.setTag("horizontal scroll view d");
		scrollViewC.setTag("scroll view c");
		scrollViewD.setTag("scroll view d");
	}

	private void addComponentToLinearLayout()
	{
		// Clearing first lets a second setDataSource replace the old tables instead of adding more
		// below them.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout linearLayout1 = new LinearLayout(context);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout1.addView(tableA);
		linearLayout1.addView(horizontalScrollViewB);

		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// scrollViewD holds horizontalScrollViewD, which holds tableD, so the body scrolls on both
		// axes.
		linearLayout2.addView(scrollViewC);
		linearLayout2.addView(scrollViewD);

		this.addView(linearLayout1);
		this.addView(linearLayout2);
	}

	private void addTableRowToTableA()
	{
		tableA.removeAllViews();
		TableRow row = createComponentATableRow();
		tableA.addView(row);
	}

	private void addTableRowToTableB()
	{
		tableB.removeAllViews();
		
		TableRow header = createComponentBTableOverheadRow();
		tableB.addView(header);
		
		TableRow row = createComponentBTableRow();
		tableB.addView(row);
	}
	
	/**
	 * The header of column 0 goes into A, and columns 1 onward go into B.
	 */
	TableRow createComponentATableRow()
	{
		TableRow row = new TableRow(context);
		View view = dataSource.getHeaderAtColumn(0);
		row.addView(view);
		
		return row;
	}

	TableRow createComponentBTableRow()
	{
		TableRow row = new TableRow(context);
		int w = dataSource.getColumnsCount();
		
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT ,TableRow.LayoutParams.MATCH_PARENT);
		
		// Covers columns 1 to count-1, so with 4 columns it asks for headers 1, 2 and 3.
		for (int i = 0; i < w -1 ; i++)
		{
			View b_View = dataSource.getHeaderAtColumn(i + 1);
			b_View.setLayoutParams(lp);
			row.addView(b_View);
		}

		return row;
	}

	/**
	 * Needs setDataSource to have run first, because that is where componentBTableRow is created.
	 */
	public void setHeaderBackground(int drawable)
	{
		componentBTableRow.setBackgroundResource(drawable);
	}
	
	TableRow createComponentBTableOverheadRow()
	{
		componentBTableRow = new TableRow(context);
		int w = dataSource.getColumnsCount();
		
		TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT ,TableRow.LayoutParams.MATCH_PARENT);
		
		for (int i = 0; i < w -1 ; i++)
		{
			View b_View = dataSource.getOverHeaderAtColumn(i + 1);
			b_View.setLayoutParams(lp);
			componentBTableRow.addView(b_View);
		}

		return componentBTableRow;
	}
	
	private void generateTableC_AndTable_D()
	{
		tableC.removeAllViews();
		tableD.removeAllViews();
		
		// Ordinary rows come before full-width rows. Each C row is added together with its D row,
		// so index i matches in both tables, and resizeBodyTableRowHeight relies on that.
		for (int i = 0; i < dataSource.getRowsCount(); i++)
		{
			View view = dataSource.getDataView(0, i);
			TableRow rowForTableC = tableRowForTableC(view);
			TableRow rowForTableD = tableRowForTableD(i);
			tableC.addView(rowForTableC);
			tableD.addView(rowForTableD);
		}

		for (int i = 0; i < dataSource.getFullRowCount(); i++)
		{
			View view = dataSource.getFullRowDataView(0, i);
			TableRow rowForTableC = tableRowForTableC(view);
			TableRow rowForTableD = tableRowForTableDFullRow(i);
			tableC.addView(rowForTableC);
			tableD.addView(rowForTableD);
		}
	}

	TableRow tableRowForTableC(View view) 
	{
		// The width comes from the measured header of column 0, so the first column lines up with
		// A.
		TableRow.LayoutParams lp = new TableRow.LayoutParams(headerCellsWidth[0] ,TableRow.LayoutParams.MATCH_PARENT);
		TableRow row = new TableRow(context);
		row.addView(view , lp);
		
		return row;
	}
	
	TableRow tableRowForTableD(int cellNumberVertikal)
	{
		TableRow bodyTableRow= new TableRow(context);
		
		for (int i = 1; i < dataSource.getColumnsCount(); i++)
		{
			View view = dataSource.getDataView(i, cellNumberVertikal);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(headerCellsWidth[i] ,TableRow.LayoutParams.MATCH_PARENT);
			bodyTableRow.addView(view , lp);
		}

		return bodyTableRow;
    }
    
	/**
	 * A full row is one view spanning every scrolling column, and its width is the sum of their
	 * header widths. With headerCellsWidth {80, 50, 60, 70} the width is 50+60+70 = 180 and the
	 * span is 3.
	 */
	TableRow tableRowForTableDFullRow(int cellNumberVertikal)
	{
		TableRow bodyTableRow = new TableRow(context);

		int width = 0;
		for (int i = 1; i < dataSource.getColumnsCount(); i++)
		{
			width += headerCellsWidth[i];
		}

		TableRow.LayoutParams lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.MATCH_PARENT);
		lp.span = dataSource.getColumnsCount() - 1;
		View view = dataSource.getFullRowDataView(1, cellNumberVertikal);
		bodyTableRow.addView(view, lp);

		return bodyTableRow;
	}

	/**
	 * A must be as tall as B's two rows together. If A measures 40 and B's rows 30 and 25, A's
	 * cell is set to 55. If A is taller, B is left unchanged.
	 */
	void resizeHeaderHeight() 
	{
		TableRow rowA = (TableRow) tableA.getChildAt(0);
		TableRow rowB1 = (TableRow) tableB.getChildAt(0);
		TableRow rowB2 = (TableRow) tableB.getChildAt(1);
		
		int rowAHeight = viewHeight(rowA);
		int rowBHeight = viewHeight(rowB1) + viewHeight(rowB2);
		
		int finalHeight = rowAHeight > rowBHeight ? rowAHeight :rowBHeight;
		
		matchLayoutHeight(rowA , finalHeight);
	}

	/**
	 * A must hold exactly one cell so that the loop count equals the column count. Index 0 takes
	 * A's width. Index x takes the wider of B's over-header and header cell at x-1, so each column
	 * fits its wider label.
	 */
	void getTableRowHeaderCellWidth() 
	{
		
		int tableACount = ((TableRow) tableA.getChildAt(0)).getChildCount();
		int tableBCount = ((TableRow) tableB.getChildAt(0)).getChildCount();
		
		int rowspan = tableACount + tableBCount ;
        for(int x = 0 ; x < rowspan ; x++) 
        {
        	if(x == 0) 
        	{
        		if(tableACount > 0 && headerCellsWidth.length > 0) 
        		{
        			TableRow row = (TableRow) tableA.getChildAt(0);
        			View viewA = row.getChildAt(x);
        			headerCellsWidth[x] = viewWidth(viewA);
        		}
        	} 
        	else 
        	{
        		TableRow row0 = (TableRow) tableB.getChildAt(0);
        		TableRow row1 = (TableRow) tableB.getChildAt(1);
        		View viewB1 =  row0.getChildAt(x - 1);
        		View viewB2 =  row1.getChildAt(x - 1);
        		int width1 = viewWidth(viewB1);
        		int width2 = viewWidth(viewB2);
        		headerCellsWidth[x] = Math.max(width1, width2);
        	}
        }
	}

	void resizeBodyTableRowHeight()
	{
		int tableRowSize = tableC.getChildCount();
		for (int trc = 0; trc < tableRowSize; trc++)
		{ 
			TableRow row0 = (TableRow) tableC.getChildAt(trc);
			TableRow row1 = (TableRow) tableD.getChildAt(trc);
			int row0Height = viewHeight(row0);
			int row1Height = viewHeight(row1);
			// The shorter row of each pair is stretched to the taller. On equal heights D's row is
			// chosen and set to its own height.
			TableRow lowestheight = (row0Height < row1Height) ? row0 : row1; 
			matchLayoutHeight(lowestheight, row0Height > row1Height ? row0Height : row1Height); 
		}
	}

	/**
	 * A row with one child has that child's height set. Otherwise only the first child that is not
	 * the tallest is changed, and the method then returns. Margins are subtracted so that the
	 * child plus its vertical margins equals height.
	 */
	private void matchLayoutHeight(TableRow tableRow, int height)
	{
		int tableRowChildCount = tableRow.getChildCount();
		if (tableRow.getChildCount() == 1)
		{
			View view = tableRow.getChildAt(0);
			TableRow.LayoutParams params = (TableRow.LayoutParams) view.getLayoutParams();
			params.height = height - (params.bottomMargin + params.topMargin);
			return;
		}
		for (int x = 0; x < tableRowChildCount; x++)
		{
			View view = tableRow.getChildAt(x);
			TableRow.LayoutParams params = (TableRow.LayoutParams) view.getLayoutParams();
			if (isTheHeighestLayout(tableRow, x))
			{
				continue;
			}
			else
			{
				params.height = height - (params.bottomMargin + params.topMargin);
				return;
			}
		}
	}

	/**
	 * Strict comparison keeps the first of several equally tall children. If every child measures
	 * 0, index stays -1 and the answer is false for every position.
	 */
	private boolean isTheHeighestLayout(TableRow tableRow, int rowPosition) 
	{
		int mostHeight = 0 , index = -1 , rowHeight = 0;
		int rowCount = tableRow.getChildCount();
		for (int i = 0; i < rowCount; i++) 
		{
			rowHeight = viewHeight(tableRow.getChildAt(i));
			if (mostHeight < rowHeight)
			{
				mostHeight = rowHeight;
				index = i;
			}
		}
		return (index == rowPosition) ? true : false; 
	}

	/**
	 * A spec of 0 means UNSPECIFIED mode, so the view reports its natural size without layout
	 * limits.
	 */
	private int viewHeight(View view) 
	{
		view.measure(0, 0);
		return view.getMeasuredHeight();
	}
	
	private int viewWidth(View view) 
	{
        view.measure(0, 0); 
        return view.getMeasuredWidth(); 
	}

	class MyScrollView extends ScrollView
	{
		public MyScrollView(Context context)
		{
			super(context);
		}
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt)
		{
			// The tag picks the partner, so tags must be set before scrolling starts. Moving the
			// partner fires its own callback, which scrolls this view to the offset it already
			// has. scrollTo reports no change in that case, so the mirroring stops there.
			if (((String) getTag()).equalsIgnoreCase("scroll view c"))
			{
				scrollViewD.scrollTo(0, t);
			}
			else
				scrollViewC.scrollTo(0, t);
		}
	}

	class MyHorizontalScrollView extends HorizontalScrollView 
	{
		public MyHorizontalScrollView(Context context) 
		{
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) 
		{
			// Mirrors horizontal offsets between B and D in the same way, keeping header cells
			// above their body columns.
			if (((String)getTag()).equalsIgnoreCase("horizontal scroll view b"))
			{
				horizontalScrollViewD.scrollTo(l, 0);
			}
			else
				horizontalScrollViewB.scrollTo(l, 0);
		}
	}
}
