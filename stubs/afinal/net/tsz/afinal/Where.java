/*
 * Stand-in of afinal's Where (afinal is not served): the text of an SQL WHERE clause with "?"
 * placeholders, and the values bound to them.
 */
package net.tsz.afinal;

public class Where {
    final String clause;
    final Object[] args;

    /** e.g. new Where("searchType = ? AND searchText = ?", 3, "cat") */
    public Where(String clause, Object... args) {
        this.clause = clause;
        this.args = args == null ? new Object[0] : args;
    }
}
