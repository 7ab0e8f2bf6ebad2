/*
 * Holds one withdrawal record as mutable strings. Both date fields default to the moment the
 * object is constructed, and the setters return the same object for chaining.
 */
package com.velvidex.b.base.clip

class MCash(
    var time: String,
    var money: String,
    var dateTime: String = getFormatedCurrentDate(),
    var dateByLong: String = getFormatedCurrentDateLong()
) {
    /**
     * Only time and money are printed; the two date fields are left out.
     */
    override fun toString(): String {
        return "MCash{" +
                "time='" + time + '\'' +
                ", money='" + money + '\'' +
                '}'
    }

    fun setTime(time: String): MCash {
        this.time = time
        return this
    }

    fun setMoney(money: String): MCash {
        this.money = money
        return this
    }
}
