/*
 * Supplies the content-type lambda for a lazy grid, giving every index the same null type.
 */
package eu.pribetec.dump1090.ui.main.screens

/**
 * Todos os itens usam contentType `null`; o acesso ao indice mantem a verificacao de limites.
 */
class ItemsIndexedContentType<T>(
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
