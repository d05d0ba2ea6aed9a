/*
 * Mutable holder for one tariff bracket of a sub-operation: its own int id, the sub-operation id,
 * the montant_inf and montant_sup bounds and a cout_transaction value. The constructor sets all
 * five fields at once, and setters replace them one by one.
 */
package com.mellevel.entite;

public class TarifSousOperation {
	 private int id_tarif_sous_operation;
	 /**
	  * Held as a String, while SousOperation keeps id_sous_operation as an int, so matching the
	  * two needs a conversion. Without a private modifier, other classes in com.mellevel.entite
	  * can also read it directly.
	  */
	 String id_sous_operation;
	 private double montant_inf;
	 private double montant_sup;
	 private double cout_transaction;
	 
	 
	 
	 
	/**
	 * Stores every argument as given; the bounds are neither reordered nor checked against each
	 * other.
	 */
	public TarifSousOperation(int id_tarif_sous_operation, String id_sous_operation, double montant_inf,
			double montant_sup, double cout_transaction) {
		super();
		this.id_tarif_sous_operation = id_tarif_sous_operation;
		this.id_sous_operation = id_sous_operation;
		this.montant_inf = montant_inf;
		this.montant_sup = montant_sup;
		this.cout_transaction = cout_transaction;
	}


	//geters et setters
	public int getId_tarif_sous_operation() {
		return id_tarif_sous_operation;
	}
	public void setId_tarif_sous_operation(int id_tarif_sous_operation) {
		this.id_tarif_sous_operation = id_tarif_sous_operation;
	}
	public String getId_sous_operation() {
		return id_sous_operation;
	}
	public void setId_sous_operation(String id_sous_operation) {
		this.id_sous_operation = id_sous_operation;
	}
	public double getMontant_inf() {
		return montant_inf;
	}
	public void setMontant_inf(double montant_inf) {
		this.montant_inf = montant_inf;
	}
	public double getMontant_sup() {
		return montant_sup;
	}
	public void setMontant_sup(double montant_sup) {
		this.montant_sup = montant_sup;
	}
	public double getCout_transaction() {
		return cout_transaction;
	}
	public void setCout_transaction(double cout_transaction) {
		this.cout_transaction = cout_transaction;
	}
	}
