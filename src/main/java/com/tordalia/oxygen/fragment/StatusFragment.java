/*
 * Fragment base that saves and restores subclass state by reflection. On save, it walks the public
 * fields of the runtime class, reads each Integer or List field through its matching getter, and
 * writes the value to the bundle under the field's name. On create with a saved bundle, each key
 * is matched back to a public field of the same name, and the value is passed to the matching
 * setter. Fields are never touched directly, so a field with no public getX or setX method is
 * silently skipped. Primitive int fields have type int.class and are not covered.
 */
package com.tordalia.oxygen.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves and restores public Integer and List fields through their getters and setters.
 */
public class StatusFragment extends Fragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState!=null) {
			restoreFromSavedInstanceState(savedInstanceState);
		}
	}
	
	protected void restoreFromSavedInstanceState(Bundle savedInstanceState){
		if (savedInstanceState.keySet()!=null) {
			for(String key:savedInstanceState.keySet()){
				try {
					// Keys with no public field of that name, such as entries the superclass
					// saved, throw NoSuchFieldException and are skipped.
					Field field = getClass().getField(key);
					if (field.getType().equals(Integer.class)) {
						// putInt stored a primitive, and get returns it boxed as an Integer, which
						// matches the setter's Integer parameter.
						setValue(field, savedInstanceState.get(key));
					}else if (field.getType().equals(List.class)) {
						setValue(field, savedInstanceState.get(key));
					}
				} catch (NoSuchFieldException e) {
					continue;
				}
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Field[] fields = getClass().getFields();
		for(Field field:fields){
			if (field.getType().equals(Integer.class)) {
				// A null here can mean either a getter that returned null or a missing or failing
				// getter; in both cases nothing is saved.
				Integer value = (Integer) getFieldGetMethod(field);
				if (value!=null) {
					outState.putInt(field.getName(), value);
				}
			}else if (field.getType().equals(List.class)) {
				List value = (List) getFieldGetMethod(field);
				// Only a non-empty ArrayList whose first element is Parcelable is saved. An empty
				// list or another List type is dropped, so on restore the field keeps its initial
				// value.
				if (value!=null&&value instanceof ArrayList&&!value.isEmpty()&&value.get(0) instanceof Parcelable) {
					outState.putParcelableArrayList(field.getName(), (ArrayList) value);
				}
			}
		}
	}
	
	private Object getFieldGetMethod(Field field){
		// Builds the getter name from the field name, for example field "count" gives "getCount".
		// Every reflective failure yields null.
		StringBuffer stringBuffer=new StringBuffer("get").append(Character.toUpperCase(field.getName().charAt(0))).append(field.getName().substring(1));
		try {
			return getClass().getMethod(stringBuffer.toString()).invoke(this);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		}
	}
	
	private void setValue(Field field,Object value){
		StringBuffer stringBuffer=new StringBuffer("set").append(Character.toUpperCase(field.getName().charAt(0))).append(field.getName().substring(1));
		try {
			// The setter is looked up with the field's exact declared type, for example
			// setItems(List). A setter taking ArrayList would not be found, and any failure is
			// swallowed.
			getClass().getMethod(stringBuffer.toString(), field.getType()).invoke(this,value);
		} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
		}
	}
}
