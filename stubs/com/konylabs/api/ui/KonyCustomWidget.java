/*
 * Stand-in for the app platform runtime's custom widget base class, which no registry serves.
 * It holds the widget's property model and declares the callbacks that the runtime makes.
 */
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public abstract class KonyCustomWidget implements Serializable {
	private final HashMap<String, Object> model = new HashMap<String, Object>();

	public Object getPropertyFromModel(String name) {
		return model.get(name);
	}

	public void setPropertyToModel(String name, Object value) {
		model.put(name, value);
	}

	public abstract View onCreateView(Context context);

	public abstract void onDestroyView(View widgetInstance);

	public abstract void onPropertySet(View widgetMainView, Object propertyName, Object propertyValue);

	public abstract Object onPropertyGet(View widgetMainView, Object propertyName);

	public abstract void onOrientationChanged(int orientation);

	public abstract void setWidth(int width);

	public abstract void setHeight(int height);
}
