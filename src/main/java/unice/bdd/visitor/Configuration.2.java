package unice.bdd.visitor;

import java.util.HashMap;

/**
 * Typed parameter bag handed to an executable; the setters chain.
 */
public class Configuration<V> {

    private IExecutable<V> executable;
    private HashMap<String, Object> parameters = new HashMap<>();

    Configuration(IExecutable<V> executable)
    {
        assert executable != null;
        this.executable = executable;
    }

    public Configuration<V> setParameter(String key, Object value)
    {
        parameters.put(key, value);
        return this;
    }

    public <T> T getParameter(String key, Class<? extends T> cl, T defaut)
    {
        Object o = parameters.get(key);
        // A missing key and a key stored with null both yield the default.
        if (o == null) return defaut;
        // Throws ClassCastException when the stored value has another type.
        return cl.cast(o);
    }

    public String getStringParameter(String key, String defaut)
    {
        return getParameter(key, String.class, defaut);
    }

    public Boolean getBooleanParameter(String key, boolean defaut)
    {
        return getParameter(key, Boolean.class, defaut);
    }

    public void run(V v)
    {
        executable.run(this, v);
    }
}
