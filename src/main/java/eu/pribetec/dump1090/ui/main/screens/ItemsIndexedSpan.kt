/*
 * Adapts an (index, item) span function into the scope-and-index lambda a lazy grid calls to size
 * each cell.
 */
package eu.pribetec.dump1090.ui.main.screens

class ItemsIndexedSpan<T>(
    private val span: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int, T) -> androidx.compose.foundation.lazy.grid.GridItemSpan,
    private val items: List<T>,
) : (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
    /**
     * The item lookup happens before the span call, so an index outside items throws.
     */
    override fun invoke(
        scope: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope,
        index: Int,
    ): androidx.compose.foundation.lazy.grid.GridItemSpan = span(scope, index, items[index])
}
