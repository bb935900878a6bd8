/*
 * Creates a Config from session parameters and an integer mode; DEFAULT is one shared
 * DefaultSessionFactory instance.
 */
package unnamed;

public interface SessionFactory {

    public static final DefaultSessionFactory DEFAULT = new DefaultSessionFactory();

    Config create(SessionParams params, int mode);
}
