/*
 * Declares a single test that takes any object and answers true or false.
 */
package unnamed;

public interface Predicate {
   boolean apply(Object value);
}
