package app.data.service;

/**
 * Type of the address lists' select listener (UrlEditAdapter, UrlEditDialogAdapter): a
 * SnapshotSupplier whose owner is the editor dialog.
 * Declares no methods, so it only serves as a marker type.
 */
public interface UrlEditCallback {
}
