package unice.bdd.visitor;

public interface IExecutable<T> {
    /**
     * Receives the configuration itself, so it can read the parameters.
     */
    void run(Configuration<T> configuration, T test);
}
