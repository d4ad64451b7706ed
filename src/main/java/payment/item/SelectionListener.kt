/*
 * DiamondGroupAdapter calls onSelect when a child row is tapped. It passes that group's payment
 * and the row's commodity.
 */
package payment.item

import com.dralalin.modulemaripay.data.model.MariCommoditie
import com.dralalin.modulemaripay.data.model.MariPayMentModel

interface SelectionListener {
    fun onSelect(payment: MariPayMentModel, commoditie: MariCommoditie)
}
