package com.drabetro.cloud.politicalofficialaccount.entity;

/** A service an official account offers on its home (kept with the account; the home shows none of its fields). */
public class POAServiceEntity {
}
