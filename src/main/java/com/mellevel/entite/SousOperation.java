/*
 * Mutable holder for one sub-operation: an int id, the id_type_operation it belongs to and a name,
 * plus a type string and an id_roaming_pays that are reachable only through setters. It has no
 * behaviour beyond getters and setters.
 */
package com.mellevel.entite;

public class SousOperation {
	private int id_roaming_pays;
	private String type;
	private int id_sous_operation;
	private int id_type_operation;
	private String nom_sous_operation;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public int getId_roaming_pays() {
		return id_roaming_pays;
	}
	public void setId_roaming_pays(int id_roaming_pays) {
		this.id_roaming_pays = id_roaming_pays;
	}
	public int getId_sous_operation() {
		return id_sous_operation;
	}
	public void setId_sous_operation(int id_sous_operation) {
		this.id_sous_operation = id_sous_operation;
	}
	public int getId_type_operation() {
		return id_type_operation;
	}
	public void setId_type_operation(int id_type_operation) {
		this.id_type_operation = id_type_operation;
	}
	public String getNom_sous_operation() {
		return nom_sous_operation;
	}
	public void setNom_sous_operation(String nom_sous_operation) {
		this.nom_sous_operation = nom_sous_operation;
	}
	
	/**
	 * Sets only the two ids and the name, so type stays null and id_roaming_pays stays 0 until
	 * their setters run.
	 */
	public SousOperation(int id_sous_operation, int id_type_operation, String nom_sous_operation) {
		super();
		this.id_sous_operation = id_sous_operation;
		this.id_type_operation = id_type_operation;
		this.nom_sous_operation = nom_sous_operation;
		
	}
	
}
