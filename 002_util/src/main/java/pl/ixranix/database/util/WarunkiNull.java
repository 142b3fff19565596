/*
 * A mutable holder of three strings (tabelka, kolumn and warunek), set and read through plain
 * accessors.
 */
package pl.ixranix.database.util;

public class WarunkiNull {
	
	private String tabelka;
	private String kolumn;
	private String warunek;
	
	public String getKolumn() {
		return kolumn;
	}
	
	public void setKolumn(String kolumn) {
		this.kolumn = kolumn;
	}
	
	public String getTabelka() {
		return tabelka;
	}
	
	public void setTabelka(String tabelka) {
		this.tabelka = tabelka;
	}
	
	public String getWarunek() {
		return warunek;
	}
	
	public void setWarunek(String warunek) {
		this.warunek = warunek;
	}
	
	@Override
	public String toString()
	{
	// Unset fields print as the text null; e.g. with only tabelka set to T, this gives "tabelka: T
	// kolumna: null warunek: null".
	StringBuilder sb=new StringBuilder("tabelka: ");
	sb.append(tabelka);
	sb.append(" kolumna: ");
	sb.append(kolumn);
	sb.append(" warunek: ");
	sb.append(warunek);
	return sb.toString();
	}

}
