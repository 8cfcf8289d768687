/*
 * Wraps an (index, item) key function as the index-only key lambda a lazy grid needs.
 */
package eu.pribetec.dump1090.ui.main.screens

/**
 * Chave de item para `LazyVerticalGrid.itemsIndexed(...)`: repassa indice e item a `key`.
 */
class ItemsIndexedKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
