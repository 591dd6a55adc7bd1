/*
 * Abstract unit of work; each subclass supplies the body of run().
 */
package unnamed;

public abstract class Action {
    public abstract void run();
}
