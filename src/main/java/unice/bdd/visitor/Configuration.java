/*
 * Holds named parameters for one executable and passes itself to that executable on run, so the
 * executable reads its settings back through the getters. Setters chain, and a repeated key
 * replaces the earlier value.
 */
package unice.bdd.visitor;

import java.util.HashMap;

public class Configuration<V> {
	
	private IExecutable<V> executable;
	private HashMap<String, Object> parameters = new HashMap<>();
	
	Configuration(IExecutable<V> executable) {
		assert executable != null;
		this.executable = executable;
	}
	
	public Configuration<V> setParameter(String key, Object value) {
		parameters.put(key, value);
		return this;
	}
	
	/**
	 * An absent or null-valued key yields the default; a value of another type makes cast throw
	 * ClassCastException.
	 */
	public <T> T getParameter(String key, Class<? extends T> cl, T defaut) {
		Object o = parameters.get(key);
		if (o == null) 
			return defaut;
		return cl.cast(o);
	}
	
	public String getStringParameter(String key, String defaut) {
		return getParameter(key, String.class, defaut);
	}
	
	public Boolean getBooleanParameter(String key, boolean defaut) {
		return getParameter(key, Boolean.class, defaut);
	}

	public void run(V v) {
		executable.run(this,v);
	}
}
