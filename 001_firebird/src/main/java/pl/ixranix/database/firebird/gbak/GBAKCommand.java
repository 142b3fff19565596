/*
 * Holds one gbak command-line switch and its optional value, and renders them as the text GBAK
 * turns into process arguments. GBAK.addCommandLineOption calls isValid before accepting a
 * command. Equality and hash code look only at the switch, so two commands with one switch and
 * different values are equal.
 */
package pl.ixranix.database.firebird.gbak;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Opcja linii poleceń dla GBAK.
 * Parametry:
 * parametrPrefix - przelacznik gbak (np. -B)
 * parametr - opcjonalna wartosc przelacznika
 *
 */
final class GBAKCommand {
	
	//atrybuty 
	GBAKParameterEnum parametrPrefix;
	/**
	 * Null when the switch takes no value; toString then emits the switch alone.
	 */
	String parametr;
	
	//konstruktory
	public GBAKCommand(){
		this(null, null);
	}
		
	public GBAKCommand(GBAKParameterEnum parametrPrefix){
		this(parametrPrefix, null);
	}
	
	public GBAKCommand(GBAKParameterEnum parametrPrefix, String parametr){
		this.parametrPrefix = parametrPrefix;
		this.parametr       = parametr;
	}
	
	//getter i setter
	public GBAKParameterEnum getParametrPrefix() {
		return parametrPrefix;
	}
	public void setParametrPrefix(GBAKParameterEnum parametrPrefix) {
		this.parametrPrefix = parametrPrefix;
	}
	public String getParametr() {
		return parametr;
	}
	
	/**
	 * metoda czy komenda jest poprawna
	 * @return
	 */
	boolean isValid(){
		if(parametrPrefix == null){
			return false;
		}
		// Example: FIREBIRD_USER_NAME with a null user fails here, while NO_DATA_COMPRESSION
		// without a value passes.
		if(StringUtils.isEmpty(parametr) && parametrPrefix.isExtraParameterNeeded()){
			return false;
		}
		return true;
	}
	
	public void setParametr(String parametr) {
		//validacja parametru - pusty zapisujemy jako null
		if(StringUtils.isEmpty(parametr)){
			// Storing null rather than empty keeps toString from appending a bare space.
			this.parametr = null;
		}else{
			this.parametr = parametr;
		}
	}
	
	//==
	/**
	 * przeciazona metoda toString
	 */
	@Override
	public String toString(){
		// Example: -USER with value admin gives "-USER admin", which GBAK.run splits on
		// whitespace.
		return getParametrPrefix().toString() + (getParametr() != null ? (" " + getParametr()) : "");
	}
	
	/**
	 * Equals
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof GBAKCommand)
		{
			GBAKCommand objGBAKCommand = (GBAKCommand)obj;
			
			//pobieramy parametry
			GBAKParameterEnum objGBAKParameterEnum = objGBAKCommand.getParametrPrefix();
			
			if(parametrPrefix == null && objGBAKParameterEnum == null){
				return true;
			}
			
			if(parametrPrefix != null && objGBAKParameterEnum != null){
				return parametrPrefix.equals(objGBAKParameterEnum);
			}
			
		}
		return false;
	}
	
	/**
	 * przeciazony hashCode
	 */
	@Override
	public int hashCode(){
		// Hashes only the switch, matching equals.
		return new HashCodeBuilder().append(parametrPrefix).toHashCode();
	}
}
