package app.data.service;

/**
 * Receives a click on a row of one of the channel popup's columns.
 */
public interface PopupActionListener {
    /**
     * column is the popup column the row belongs to (4 for the shortcuts); position is the row
     * within that column.
     */
    void onItemClick(int column, int position);
}
