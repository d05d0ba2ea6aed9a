/*
 * Mutable holder for one type operation: its int id, an id_entreprise_transfert and its name.
 * SousOperation and TarifsOperation each carry an int id_type_operation field of the same kind.
 */
package com.mellevel.entite;

public class TypeOperation {
	private int id_type_operation;
	private int id_entreprise_transfert;
	private String nom_type_operation;
	public int getId_type_operation() {
		return id_type_operation;
	}
	public void setId_type_operation(int id_type_operation) {
		this.id_type_operation = id_type_operation;
	}
	public int getId_entreprise_transfert() {
		return id_entreprise_transfert;
	}
	public void setId_entreprise_transfert(int id_entreprise_transfert) {
		this.id_entreprise_transfert = id_entreprise_transfert;
	}
	public String getNom_type_operation() {
		return nom_type_operation;
	}
	public void setNom_type_operation(String nom_type_operation) {
		this.nom_type_operation = nom_type_operation;
	}
	
	/**
	 * All three fields must be given here, since this is the only constructor.
	 */
	public TypeOperation(int id_type_operation, int id_entreprise_transfert, String nom_type_operation) {
		super();
		this.id_type_operation = id_type_operation;
		this.id_entreprise_transfert = id_entreprise_transfert;
		this.nom_type_operation = nom_type_operation;
	}
	
	
	
}
