package com.zalberel.weather.freezetable;

import android.view.View;

/**
 * Feeds FreezeTableLayout. Column 0 is the frozen first column; rows are counted without the two
 * header rows, and full rows span every column after the first.
 */
public interface FreezeTableDataSource {
    int getColumnsCount();

    int getRowsCount();

    int getFullRowCount();

    View getHeaderAtColumn(int column);

    View getOverHeaderAtColumn(int column);

    View getDataView(int column, int row);

    View getFullRowDataView(int rowIndex, int columnIndex);
}
