/*
 * Produces one of two values depending on factoryId, taking its input from arg. Id 1 turns a
 * ThemeState's colour pair into a ColorValue by interpolating between the two colours at the
 * easing curve's value for 0. Every other id groups a LoginRepository's entries by key into a hash
 * table and wraps that table in a GroupedMap. In the grouped result, a key with one entry maps to
 * that entry and a key with several maps to a GrowableList of them in input order.
 */
package app.download;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.l;

import app.music.SharedViewModelStoreOwner;
import app.ui.DownloadViewModel;

import animation.Easings;

import com.zendador.cloudx.MyApplication;

import composition.CombinedKey;
import composition.GroupKey;
import composition.LoginRepository;

import extras.EmptyExtras;
import extras.ViewModelExtras;

import functions.Producer;

import graphics.ColorMath;
import graphics.ColorValue;

import grouping.GroupedMap;

import java.util.ArrayList;

import provider.ViewModelLookup;

import runtime.ClassRef;
import runtime.KClasses;
import runtime.NullChecks;

import scatter.EmptyArrays;
import scatter.GrowableList;
import scatter.HashTable;

import theme.ColorPair;
import theme.ThemeState;

public final class DownloadModuleFactory implements Producer {
    public final Object arg;
    public final int factoryId;

    /**
     * arg must match the id: a ThemeState for 1 and a LoginRepository for every other id.
     */
    public DownloadModuleFactory(int factoryId, Object arguments) {
        this.factoryId = factoryId;
        this.arg = arguments;
    }

    @Override
    public final Object produce() {
        Object obj = null;
        switch (this.factoryId) {
            case 1: {
                ColorPair style = ((ThemeState)this.arg).colors;
                long backgroundColor = ColorMath.lerp(style.start, style.end, Easings.DEFAULT.transform(0.0F));
                obj = new ColorValue(backgroundColor);
                break;
            }
            default: {
                // Groups the entries by key; entries sharing a key are collected into one list.
                ArrayList tabs = ((LoginRepository)this.arg).entries;
                int size = tabs.size();
                // Sized from the entry count, since there can be no more distinct keys than
                // entries.
                HashTable table = new HashTable(size);
                int count = tabs.size();

                for (int index = 0; index < count; index++) {
                    GroupKey tab = (GroupKey) tabs.get(index);
                    Object entry = tab;
                    Object tag = tab.objectKey;
                    int key = tab.key;
                    Object mapKey;
                    if (tag != null) {
                        // Entries carrying an objectKey are keyed by a CombinedKey of both parts;
                        // the rest are keyed by the boxed int key alone.
                        mapKey = new CombinedKey(key, tab.objectKey);
                    } else {
                        mapKey = key;
                    }

                    // findIndex gives the slot of an existing key, or a negative value whose
                    // complement, taken at the insert step below, is the free slot for a new key.
                    int slot = table.findIndex(mapKey);

                    boolean result2;
                    if (slot < 0) {
                        result2 = true;
                    } else {
                        result2 = false;
                    }
                    Object existing;
                    if (result2) {
                        existing = null;
                    } else {
                        existing = table.values[slot];
                    }

                    // The first entry for a key is stored bare, the second turns it into a
                    // two-element GrowableList, and later ones are appended. For keys 3, 3, 5 the
                    // table ends as 3 -> [e0, e1] and 5 -> e2.
                    if(existing != null) {
                        if (existing instanceof GrowableList) {
                            GrowableList list = (GrowableList) existing;
                            list.add(entry);
                            entry = list;
                        } else {
                            Object[] empty = EmptyArrays.OBJECTS;
                            GrowableList list = new GrowableList(2);
                            list.add(existing);
                            list.add(entry);
                            entry = list;
                        }
                    }
                    if(result2) {
                        int insertAt = ~slot;
                        table.keys[insertAt] = mapKey;
                        table.values[insertAt] = entry;
                    }
                    else {
                        table.values[slot] = entry;
                    }
                }
                obj = new GroupedMap(table);
                return obj;
            }

        }
        return obj;
    }

}
